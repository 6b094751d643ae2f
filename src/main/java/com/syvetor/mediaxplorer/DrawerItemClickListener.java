/*
 * Navigation drawer click handler: it maps the clicked list position to that nav item's id, closes
 * the drawer when one exists, then lets ActivityMain act on the id.
 */
package com.syvetor.mediaxplorer;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityMain owner;

	DrawerItemClickListener(ActivityMain activityMain) {
		this.owner = activityMain;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		int itemId = this.owner.navItems.get(position).getId();
		if (this.owner.drawerLayout != null) {
			this.owner.drawerLayout.closeDrawers();
		}
		this.owner.onNavItemClick(itemId);
	}
}
