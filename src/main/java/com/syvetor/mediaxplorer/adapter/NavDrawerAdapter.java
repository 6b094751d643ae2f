/*
 * Renders navigation drawer rows from NavDrawerEntry objects in two layouts. Entries with view
 * type 1 are cast to NavDrawerItem and shown with an icon, a title and a selection background. Any
 * other type is cast to SimpleListItem and shown as a section header. Both binders reuse recycled
 * rows through a holder kept in the row tag and apply one Roboto Medium typeface loaded when the
 * adapter is built. getItemViewType and getViewTypeCount make the list recycle rows only within
 * the same layout, and isEnabled lets each entry decide whether its row can be tapped.
 */
package com.syvetor.mediaxplorer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.mediaxplorer.R;

import java.util.ArrayList;

public class NavDrawerAdapter extends ArrayAdapter<NavDrawerEntry> {

	private LayoutInflater inflater;
	/**
	 * Loaded once from assets in the constructor and set on a label only when its row is first
	 * inflated.
	 */
	Typeface typeface;
	Context context;

	public NavDrawerAdapter(Context context, int resource,
			ArrayList<NavDrawerEntry> objects) {
		super(context, resource, objects);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		typeface = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/Roboto-Medium.ttf");
	}

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {
		NavDrawerEntry item = getItem(position);

		// Any view type other than 1 goes to the section binder, so such an entry must be a
		// SimpleListItem or the cast there fails.
		if (item.getViewType() == 1) {
			return bindItemView(recycledView, parent, item);
		} else {
			return bindSectionView(recycledView, parent, item);
		}
	}

	@SuppressLint("NewApi")
	public View bindItemView(View recycledView, ViewGroup parent,
			NavDrawerEntry item) {

		// A holder is created only for a freshly inflated row; for a recycled row it stays null
		// here and is read from the tag below.
		ItemViewHolder viewHolder = null;
		NavDrawerItem navDrawerItem = (NavDrawerItem) item;
		if (recycledView == null) {
			// Create a new view if null
			recycledView = inflater
					.inflate(com.syvetor.mediaxplorer.R.layout.navdrawer_item,
							parent, false);
			TextView label = (TextView) recycledView
					.findViewById(R.id.navmenuitem_label);
			ImageView icon = (ImageView) recycledView
					.findViewById(R.id.navmenuitem_icon);
			label.setTypeface(typeface);

			viewHolder = new ItemViewHolder();
			viewHolder.label = label;
			viewHolder.icon = icon;

			// Save this viewholder inside the recycled view
			recycledView.setTag(viewHolder);
		}

		if (viewHolder == null) {
			viewHolder = (ItemViewHolder) recycledView.getTag();
		}

		if (navDrawerItem.isSelected()) {

			Drawable selectDraw = null;

			// The getDrawable overload that takes a theme exists only from Lollipop on, so older
			// releases use the one-argument form.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				selectDraw = context.getResources().getDrawable(
						R.drawable.navdrawer_list_selector);
			} else {
				selectDraw = context.getResources().getDrawable(
						R.drawable.navdrawer_list_selector, null);
			}

			// setBackground exists only from Jelly Bean on; earlier releases need
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recycledView.setBackgroundDrawable(selectDraw);
			} else {
				recycledView.setBackground(selectDraw);
			}
		} else {
			// An unselected row must reset its background explicitly, because a recycled row may
			// still carry the selector from a selected entry.
			recycledView.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
		}

		viewHolder.label.setText(navDrawerItem.getTitle());
		// The icon is looked up by its drawable name on every bind; a name with no matching
		// drawable yields id 0.
		int iconId = context.getResources().getIdentifier(
				navDrawerItem.getIconName(), "drawable", context.getPackageName());
		viewHolder.icon.setImageResource(iconId);

		return recycledView;
	}

	public View bindSectionView(View recycledView, ViewGroup parent,
			NavDrawerEntry item) {

		SectionViewHolder viewHolder = null;

		SimpleListItem sectionItem = (SimpleListItem) item;
		if (recycledView == null) {
			recycledView = inflater.inflate(
					com.syvetor.mediaxplorer.R.layout.navdrawer_section,
					parent, false);
			TextView label = (TextView) recycledView
					.findViewById(R.id.navmenusection_label);
			label.setTypeface(typeface);

			viewHolder = new SectionViewHolder(this);
			viewHolder.label = label;
			recycledView.setTag(viewHolder);
		}

		if (viewHolder == null) {
			viewHolder = (SectionViewHolder) recycledView.getTag();
		}

		viewHolder.label.setText(sectionItem.getName());

		return recycledView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two layouts: the list expects getItemViewType to return only 0 or 1, so
		// entries must use one of those types.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public boolean isEnabled(int position) {
		// Delegates to the entry, so each entry decides whether its row can be tapped;
		// NavDrawerItem always returns true.
		return getItem(position).isEnabled();
	}

}
