/*
 * Callback that RecyclerAdapter calls with the Unit of the tapped item.
 */
package com.vallavan.armyeditor

interface OnRecyclerListener {

    fun onRecyclerClicked(unit: Unit)

}
