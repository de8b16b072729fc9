/*
 * Makes the bottom navigation menu build a CustomBottomNavigationItemView for each item, so every
 * item uses the custom layout and refresh logic.
 */
package com.google.android.material.bottomnavigation

import android.content.Context
import com.google.android.material.navigation.NavigationBarItemView

class CustomBottomNavigationMenuView(context:Context):BottomNavigationMenuView(context) {
    override fun createNavigationBarItemView(context: Context): NavigationBarItemView {
        return CustomBottomNavigationItemView(context)
    }

}
