/*
 * Sticky-header RecyclerView adapter for picking a province or city, driven by the activity's
 * mode, cities list and cityModel. In mode 0, row 0 shows the current location. Rows 1 to n then
 * show cities shifted by one, and rows 0 and 1 each start their own header section. In any other
 * mode, rows map straight onto cities and no row has a header. Every row gets the activity's
 * clickListener and its position as view id, so one listener serves all rows.
 */
package com.project.gottago.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.widgets.SimpleViewHolder;
import com.lib.widgets.TextItemViewHolder;
import com.lib.bb.daiqi.BadgedIconButton;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.project.gottago.R;
import com.project.gottago.control.City;
import com.project.gottago.control.IconManager;

class ProvinceListAdapter extends RecyclerView.Adapter
	implements StickyRecyclerHeadersAdapter
{
	final ProvinceListActivity	activity;

	
	public ProvinceListAdapter(ProvinceListActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * Binds the mode-0 location row. It refreshes activity.currentCity from cityModel on each bind
	 * and falls back to a fixed city name when there is no current city.
	 */
	private void bindLocationRow(SimpleViewHolder holder, int position)
	{
		View view = holder.itemView;
		view.setOnClickListener(activity.clickListener);
		// The position becomes the view id, giving the shared click listener a per-row id.
		view.setId(position);

		// person icon
		BadgedIconButton personIcon = (BadgedIconButton) view.findViewById(R.id.iconView);
		if (personIcon != null)
		{
			personIcon.setImageDrawable(IconManager.getInstance().getIconSize24(
					GoogleMaterial.Icon.gmd_person_pin_circle, 
					R.color.primary_disabled));
		}

		// text
		activity.currentCity = activity.cityModel.getCurrentCity();
		TextView cityNameView = (TextView) view.findViewById(R.id.textView);
		cityNameView.setText(activity.currentCity != null ? activity.currentCity.cityName : "杭州");
	}

	/**
	 * In mode 0, position p shows cities[p-1] because row 0 is the location row; position 3 shows
	 * cities[2]. The chevron appears only when that province has more than one city. In other
	 * modes, positions map directly and the chevron stays hidden.
	 */
	private void bindProvinceRow(SimpleViewHolder holder, int position)
	{
		boolean showChevron = true;
		View view = holder.itemView;
		view.setOnClickListener(activity.clickListener);
		view.setId(position);

		// text
		String provinceName;
		if (activity.mode == 0)
		{
			City province = activity.cities.get(position - 1);
			provinceName = province.cityName;

			int pId = province.cityId;
			showChevron = activity.cityModel.getCities(pId).size() > 1;
		}
		else
		{
			City city = activity.cities.get(position);
			provinceName = city.cityName;
			showChevron = false;
		}
		TextView t = (TextView) view.findViewById(R.id.textView);
		t.setText(provinceName);

		// chevron
		BadgedIconButton btn = (BadgedIconButton) view.findViewById(R.id.navButton);
		if (btn != null)
		{
			// The chevron button carries the position as its tag, because its own id stays the
			// layout's navButton id.
			btn.setTag(position);
			btn.setOnClickListener(activity.clickListener);
			btn.setImageDrawable(IconManager.getInstance().getIcon(
					GoogleMaterial.Icon.gmd_chevron_right, 
					R.color.primary_text_default_material_light));
			// INVISIBLE rather than GONE keeps the button's space, so row text lines up whether or
			// not a chevron shows.
			btn.setVisibility(showChevron ? View.VISIBLE : View.INVISIBLE);
		}
	}

	// header id of a row; -1 means the row has no header
	@Override
	public long getHeaderId(int position)
	{
		// Position 0 gets header 0 and position 1 gets header 1; every later row returns -1.
		if (this.activity.mode == 0 && (position == 0 || position == 1))
			return position;

		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
	{
		// Header holders are ProvinceViewHolder instances on the row_icon_nav layout, which
		// onBindHeaderViewHolder casts to TextItemViewHolder.
		return createItemHolder(parent);
	}

	public SimpleViewHolder inflateHolder(ViewGroup parent, int viewType)
	{
		// View type 0 is only the mode-0 location row; all other rows use the navigation layout.
		int layoutId = viewType == 0 ? R.layout.row_icon_text_top : R.layout.row_icon_text_nav;
		return new SimpleViewHolder(this.activity.inflater.inflate(layoutId, parent, false));
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		TextItemViewHolder header = (TextItemViewHolder) holder;
		bindHeaderHolder(header, position);
	}

	public void bindHeaderHolder(TextItemViewHolder header, int position)
	{
		// Header 0 in mode 0 gets the current-location title; every other header gets the province
		// title.
		if (this.activity.mode == 0 && position == 0)
			header.titleView.setText(R.string.message_section_nav_current);
		else
			header.titleView.setText(R.string.message_section_nav_province);
	}

	public void bindItemRow(SimpleViewHolder holder, int position)
	{
		boolean locationMode = getItemViewType(position) == 0;
		if (locationMode)
			bindLocationRow(holder, position);
		else
			bindProvinceRow(holder, position);
	}

	public TextItemViewHolder createItemHolder(ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View locationView = inflater.inflate(R.layout.row_icon_nav, parent, false);
		ProvinceViewHolder localProvinceViewHolder = new ProvinceViewHolder(this, locationView);
		return localProvinceViewHolder;
	}

	@Override
	public int getItemCount()
	{
		if (this.activity.mode == 0)
			return this.activity.cities != null ? this.activity.cities.size() + 1 : 1;

		return this.activity.cities != null ? this.activity.cities.size() : 0;
	}

	@Override
	public long getItemId(int position)
	{
		// Positions serve directly as item ids.
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		if (this.activity.mode == 0 && position == 0)
			return 0;

		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position)
	{
		bindItemRow((SimpleViewHolder) itemHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateHolder(parent, viewType);
	}
}
