/*
 * View model that adds no members to MvpStateViewModel.
 */
package com.xp.gx.bookreader.vm

import com.xp.app.base.basemvp.baseviewmodel.MvpStateViewModel

class StartVm : MvpStateViewModel() {

}
