package com.xp.gx.bookreader.vm

import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel

/**
 * Shared by the download screens through ViewModelProvider on the activity, so each fragment sees
 * the same LiveData instances.
 */
public class DownLoadVM : MvpStateViewModel() {
    //编辑
    val liveDataEditResetAndGong: BaseMutableLiveData<BooleanArray> =
        BaseMutableLiveData<BooleanArray> { it.printStackTrace() }
    /**
     * Two flags posted by DownRunningVM.updateCheckState, in order: checkAll, then byCheckCount.
     */
    val liveDataEditResetAndGongRunning: BaseMutableLiveData<BooleanArray> =
        BaseMutableLiveData<BooleanArray> { it.printStackTrace() }

    //编辑
    val liveDataEdit: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }//是否编辑
    /**
     * Every LiveData here prints its own errors through the lambda it is built with.
     */
    val liveDataEditLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //删除
    val liveDataDelete: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val liveDataDeleteLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //全选
    val liveDataCheckAll: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val liveDataCheckAllLoading: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //通知更改checkall
    val liveDataByCheckAll: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //通知选中一个
    val liveDataByCheckCount: BaseMutableLiveData<Int> =
        BaseMutableLiveData<Int> { it.printStackTrace() }

    //刷新更新
    val liveDataRefreshLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }
}
