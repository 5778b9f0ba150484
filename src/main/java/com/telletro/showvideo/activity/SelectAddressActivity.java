/*
 * Lets the user pick a region from a list parsed from a bundled JSON file and hands the choice
 * back to the caller. init wires the back button, shows the loading indicator, binds the adapter
 * to mAddressList and starts getAddressListTask. The task parses the file on a worker thread; on
 * the main thread it hides the indicator, refills the shared list and refreshes the adapter. When
 * the adapter reports a choice, its key goes back as the "address" extra with RESULT_OK and the
 * screen closes.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.adapter.SelectAddressAdapter;
import com.telletro.showvideo.entity.AddressEntity;
import com.telletro.showvideo.util.KOBytesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SelectAddressActivity extends MyAppAcitvity{
	
	private Button leftBtn;
	private TextView topTitle;
	private LinearLayout loading_layout;
	private ListView listview;
	/**
	 * The adapter gets this list at construction, and onPostExecute fills it in place with clear
	 * and addAll instead of assigning a new list.
	 */
	private ArrayList<AddressEntity> mAddressList = new ArrayList<AddressEntity>();
	private SelectAddressAdapter mSelectAddressAdapter;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_address);
		init();
	}
	
	private void init(){
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("选择地区");
		topTitle.getPaint().setFakeBoldText(true);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		
		loading_layout.setVisibility(View.VISIBLE);
		
		listview = (ListView) findViewById(R.id.listview);
		mSelectAddressAdapter = new SelectAddressAdapter(this, mAddressList, new SelectAddressAdapter.AddressInterface() {
			
			@Override
			public void getAddress(String key) {
				// The caller reads the picked key from the "address" extra; a back press finishes
				// without setting RESULT_OK.
				Intent address = new Intent();
				address.putExtra("address", key);
				setResult(RESULT_OK, address);
				finish();
			}
		});
		listview.setAdapter(mSelectAddressAdapter);
		getAddressListTask mgetAddressListTask = new getAddressListTask();
		// Each start of this screen creates its own cached thread pool to run the single parse
		// task.
		mgetAddressListTask.executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	public class getAddressListTask extends AsyncTask<Void, Void, ArrayList<AddressEntity>> {
		
		public getAddressListTask() {
		}

		@Override
		protected ArrayList<AddressEntity> doInBackground(Void... params) {
			try {
				// The JSON is read as a classpath resource under /assets/ and the bytes are
				// decoded with the platform default charset; any failure here, such as a missing
				// resource or malformed JSON, is printed and the method returns null.
				String inputResult = new String(KOBytesUtil.getInstance().InputStreamToByte(SelectAddressActivity.this.getClass().getResourceAsStream("/assets/address.json")));
				// An empty file skips parsing and also ends in null.
				if (!TextUtils.isEmpty(inputResult)) {
					Type type = new TypeToken<ArrayList<AddressEntity>>() {
					}.getType();
					ArrayList<AddressEntity> mData = new Gson().fromJson(inputResult, type);
					return mData;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<AddressEntity> result) {
			super.onPostExecute(result);
			// The indicator is hidden whatever the outcome; a null or empty result leaves the list
			// as it was, so the screen shows an empty list.
			loading_layout.setVisibility(View.GONE);
			if (result != null && result.size() > 0 && mSelectAddressAdapter != null) {
				mAddressList.clear();
				mAddressList.addAll(result);
				mSelectAddressAdapter.notifyDataSetChanged();
			}
			

		}

	}
	
	private Handler mUIHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			return false;
		}
	});

	private void setUIHandler(int what,Object object,long delayMillis){
		Message msg = new Message();
		msg.what = what;
		msg.obj = object;
		mUIHandler.sendMessageDelayed(msg, delayMillis);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only the back button is handled here; other clicks just go to the analytics call.
		switch (view.getId()) {
			case R.id.leftBtn:
				finish();
				break;
	
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
}
