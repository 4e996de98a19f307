/*
 * Extends the drawer toggle so that closing the drawer reloads MainActivity's article list when a
 * feed callback has marked it stale.
 */
package com.privavia.tempo;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;

	NavigationDrawerToggle(MainActivity activity, Activity cont, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(cont, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		if (activity.needReload) {
			activity.articlesFragment.loadArticles();
			// Cleared after the reload, so later closings do nothing until another callback sets
			// the flag again.
			activity.needReload = false;
		}
	}
}
