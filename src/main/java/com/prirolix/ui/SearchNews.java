/*
 * Shows the search layout and binds its back button, keyword field, hot-word grid, divider lines
 * and result list to fields, with no listeners or data loading attached.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.main.R;
import com.prirolix.view.NoScrollGridView;

public class SearchNews extends Activity {

	private Context context;
	private NoScrollGridView gv_hotword;
	private EditText et_keyword;
	private TextView tv_hotkey;
	private View v_line, v_line2;
	private ListView lv_search;
	private ImageView search_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_news);

		context = this;
		setView();
	}

	/**
	 * Only looks views up, so it has to run after setContentView or findViewById finds nothing.
	 */
	private void setView() {
		search_back = (ImageView) findViewById(R.id.search_back);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		gv_hotword = (NoScrollGridView) findViewById(R.id.gv_hotword);
		v_line = findViewById(R.id.v_line);
		v_line2 = findViewById(R.id.v_line2);
		lv_search = (ListView) findViewById(R.id.lv_search);
	}
}
