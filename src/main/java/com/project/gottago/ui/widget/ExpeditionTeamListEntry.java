/*
 * A row layout that only carries a team id string for whoever reads it back. The id is null until
 * setTeamId is called.
 */
package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpeditionTeamListEntry extends RelativeLayout {

	/**
	 * Stays null until set. There is no binding to child views.
	 */
	private String teamId = null;

	public ExpeditionTeamListEntry(Context context) {
		super(context);
	}

	public ExpeditionTeamListEntry(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpeditionTeamListEntry(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpeditionTeamListEntry(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
}
