/*
 * Holds shared LiveData channels for a download screen's edit, delete, select-all, selection-count
 * and refresh signals. It has no methods, so other code posts to and observes these fields
 * directly. DownRunningVM gets this model from the activity's ViewModelProvider, so fragments of
 * the same activity share one instance and its values.
 */
package com.xp.gx.bookreader.vm

import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel

public class DownLoadVM : MvpStateViewModel() {
    //编辑
    val editResetAndGong: BaseMutableLiveData<BooleanArray> =
        BaseMutableLiveData<BooleanArray> { it.printStackTrace() }
    /**
     * DownRunningVM.updateCheckState posts a two-element array here: index 0 is its checkAll
     * argument and index 1 its byCheckCount argument.
     */
    val editResetAndGongRunning: BaseMutableLiveData<BooleanArray> =
        BaseMutableLiveData<BooleanArray> { it.printStackTrace() }

    //编辑
    val edit: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }//是否编辑
    val editLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //删除
    val delete: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val deleteLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //全选
    val checkAll: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }
    val checkAllLoading: BaseMutableLiveData<Boolean> = BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //通知更改checkall
    val byCheckAll: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }

    //通知选中一个
    val byCheckCount: BaseMutableLiveData<Int> =
        BaseMutableLiveData<Int> { it.printStackTrace() }

    //刷新更新
    val refreshLoading: BaseMutableLiveData<Boolean> =
        BaseMutableLiveData<Boolean> { it.printStackTrace() }
}
