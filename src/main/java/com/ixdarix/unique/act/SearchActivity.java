/*
 * Search screen for the grade saved under "gradeid" in the "config" preferences, or "-1" when none
 * is saved. On open it starts HotSearchAsy for that grade's hot words. Pressing search or tapping
 * a hot word starts SearchAsy with the word and the grade. Both tasks answer through MyHandle,
 * which fills the hot-word grid or rebuilds the result list. A tapped result row opens
 * DetailActivity for the course at the same position in results.
 */
package com.ixdarix.unique.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdarix.unique.R;
import com.ixdarix.unique.adapter.HotSearchAdapter;
import com.ixdarix.unique.asy.HotSearchAsy;
import com.ixdarix.unique.asy.SearchAsy;
import com.ixdarix.unique.business.BusinessMsg;
import com.ixdarix.unique.entry.BaseHotSearchInfo;
import com.ixdarix.unique.entry.BaseSearchInfo;
import com.ixdarix.unique.entry.HotSearchInfo;
import com.ixdarix.unique.entry.SearchInfo;
import com.ixdarix.unique.util.SafeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 搜索: the hot words of the chosen grade, and the courses whose name matches the
 *              typed or tapped word.
 */
public class SearchActivity extends Activity {

	private EditText et_search;
	private ListView lv_search_code;
	private HotSearchAdapter hotSearchAdapter;
	/**
	 * Kept in the same order as the result rows, so a row position indexes the course it shows.
	 */
	private List<SearchInfo> results = new ArrayList<SearchInfo>();
	private String gradeid;
	private MyHandle mHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// Read once when the screen is created; a grade changed later takes effect only on the
		// next creation.
		gradeid = getSharedPreferences("config", MODE_PRIVATE).getString("gradeid", "-1");
		mHandle = new MyHandle(this);
		et_search = (EditText) findViewById(R.id.et_search);
		((Button) findViewById(R.id.btn_search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means a box holding only spaces counts as empty and sends nothing.
				search(et_search.getText().toString().trim());
			}
		});
		final GridView gv_search = (GridView) findViewById(R.id.gv_search);
		hotSearchAdapter = new HotSearchAdapter(this);
		gv_search.setAdapter(hotSearchAdapter);
		gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The box is filled with the tapped word too, so pressing search afterwards
				// repeats the same query.
				String name = hotSearchAdapter.getListprize().get(position).getName();
				et_search.setText(name);
				search(name);
			}
		});
		lv_search_code = (ListView) findViewById(R.id.lv_search_code);
		lv_search_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This relies on results and the list's adapter being replaced together in
				// handleMessage.
				SearchInfo course = results.get(position);
				Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("courseid", course.getCourseid());
				bundle.putString("videourl", course.getVideourl());
				bundle.putString("pictureURL", course.getPictureURL());
				bundle.putString("price", course.getPrice());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The handler is passed to the task so its answer comes back as a message on it.
		new HotSearchAsy(this, gradeid).execute(mHandle);
	}

	/** An empty word is not sent. */
	private void search(String name) {
		if (name.length() == 0) {
			return;
		}
		new SearchAsy(this, name, gradeid).execute(mHandle);
	}

	@SuppressLint("HandlerLeak")
	public class MyHandle extends SafeHandler {
		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message's obj holds the answer: a BaseHotSearchInfo for hot words, a
			// BaseSearchInfo for search results.
			switch (msg.what) {
			case BusinessMsg.MSG_HOT_SEARCH:// 热搜词
				List<HotSearchInfo> words = ((BaseHotSearchInfo) msg.obj).getSearch();
				hotSearchAdapter.setListprize(words);
				break;
			case BusinessMsg.MSG_FUZZY_SEARCH:// 搜索结果
				// The previous results are replaced rather than merged, so row positions start
				// again at 0 for each search.
				results = ((BaseSearchInfo) msg.obj).getCourse();
				List<String> names = new ArrayList<String>();
				for (SearchInfo course : results) {
					names.add(course.getCourseName());
				}
				// A new adapter is built each time from the names, in the same order as results.
				lv_search_code.setAdapter(new ArrayAdapter<String>(SearchActivity.this,
						R.layout.searchresultadapter, R.id.tv_course, names));
				break;
			// Any other message code is treated as a network failure. It only shows a toast, and
			// the grid and list keep what they had.
			default:
				Toast.makeText(SearchActivity.this, "网络异常 ", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
