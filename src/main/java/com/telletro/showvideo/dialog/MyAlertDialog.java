/*
 * Builds custom alert dialogs in one of three forms: a list of rows from ListBean entries, a
 * scrolling list of plain string items, or an alert with title, message, optional notice, optional
 * text input, a pull-down area and up to two buttons. Callers set options on Builder through
 * chained setters, then call create(), which picks the form from which options were set. The list
 * forms take priority: a non-empty ListBean list wins over string items, and either wins over the
 * alert layout. In the alert form, message text is rendered with clickable links that open a
 * browser intent or the in-app web page.
 */
package com.telletro.showvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.adapter.LiveroomMessageAdapter;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.List;

/**
 * Dialog subclass with no behaviour of its own; all layout and wiring is done by Builder.create().
 */
public class MyAlertDialog extends Dialog {

	/**
	 * theme is a style resource; create() passes either the pull-down style or the alert style
	 * here.
	 */
	public MyAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyAlertDialog(Context context) {
		super(context);
	}

	/**
	 * Holds dialog options until create(); every setter returns this so calls can be chained.
	 */
	public static class Builder {
		private Context context;
		private String message;
		/**
		 * The notice is shown only when this flag is true and notice is non-empty.
		 */
		private boolean isNoticeVisible = false;
		private String notice;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * listener serves the string-item form (setItems) and mListListener serves the ListBean
		 * form (setList); both receive the tapped index as the "which" argument.
		 */
		private OnClickListener listener,mListListener;
		private Drawable mDialogBgDrawable;
		private Drawable negativeBgDrawable;
		private Drawable positivBgDrawable;
		private String title;
		private View contentView;
		/**
		 * Message view of the most recently created alert-form dialog; it stays null until
		 * create() inflates the alert layout, which set2Message depends on.
		 */
		private TextView mMessage;
		private OnClickListener positiveButtonClickListener,
				negativeButtonClickListener;
		private AlertDialogCallBack mCallback;
		private PullDownCallBack mPullDownCallBack;
		/**
		 * When non-null, create() builds the string-item list instead of the alert layout, even
		 * for an empty array.
		 */
		private String[] mItems;
		/**
		 * A non-empty list makes create() build the ListBean form, ignoring every other option.
		 */
		private List<ListBean> mList;
		private boolean isCancelable = true;
		private boolean mIsPullDownShow = false;
		/**
		 * -1 marks each of these four colour fields as unset; any other value is treated as a
		 * colour resource id and resolved with getResources().getColor in create().
		 */
		private int mTitleColor=-1;
		private int mContentColor=-1;
		private int mPAndCSpaceLineColor=-1;
		private int mPAndCTopLineColor=-1;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// Context.getText returns a CharSequence, so this cast holds only for resources that
			// resolve to a plain String, not styled text; the same applies to the other int
			// overloads.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setNotice(String notice) {
			this.notice = notice;
			return this;
		}

		public Builder setNotice(int notice) {
			this.notice = (String) context.getText(notice);
			return this;
		}

		public Builder setNoticeVisible(boolean isNoticeVisible) {
			this.isNoticeVisible = isNoticeVisible;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelable(boolean isable) {
			this.isCancelable = isable;
			return this;
		}

		public Builder setDialogBgDrawable(Drawable mDialogBgDrawable) {
			this.mDialogBgDrawable = mDialogBgDrawable;
			return this;
		}

		public Builder setNegativeBgDrawable(Drawable negativeBgDrawable) {
			this.negativeBgDrawable = negativeBgDrawable;
			return this;
		}

		public Builder setPositivBgDrawable(Drawable positivBgDrawable) {
			this.positivBgDrawable = positivBgDrawable;
			return this;
		}

		public Builder setTitleColor(int titleColorID) {
			this.mTitleColor = titleColorID;
			return this;
		}

		public Builder setContentColor(int contentColor) {
			this.mContentColor = contentColor;
			return this;
		}

		public Builder setPAndCSpaceLineColor(int pAndCSpaceLineColor) {
			this.mPAndCSpaceLineColor = pAndCSpaceLineColor;
			return this;
		}

		public Builder setPAndCTopLineColor(int pAndCTopLineColor) {
			this.mPAndCTopLineColor = pAndCTopLineColor;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setAlertDialogCallBack(AlertDialogCallBack callback) {
			this.mCallback = callback;
			return this;
		}

		public Builder setItems(String[] items, OnClickListener listener) {
			this.mItems = items;
			this.listener = listener;
			return this;
		}

		public Builder setList(List<ListBean> listb, OnClickListener listener) {
			mList = listb;
			mListListener = listener;
			return this;
		}

		public Builder setPullDownVisibility(boolean isVisible,PullDownCallBack pullDownCallBack) {
			mIsPullDownShow = isVisible;
			mPullDownCallBack = pullDownCallBack;
			return this;
		}

		/**
		 * Replaces the message text after create() has built the alert layout; before that, or
		 * after a list-form create(), mMessage is null and the call does nothing.
		 */
		public void set2Message(String str) {
			if (mMessage != null) {
				// With an Activity context the text goes through the HTML helper so links become
				// clickable; otherwise it is set as plain text.
				if (context instanceof Activity) {
					HtmlImageManageLogic.getIntance((Activity) context)
							.setTextViewFixTouchConsume(
									mMessage,
									str,
									new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {

										@Override
										public boolean clickableSpan(
												MessageLinkEntity mdLinkEntity) {
											if (mdLinkEntity != null) {
												// Only links of type "1" are acted on; an urltype of
												// "2" treats the id as a URI for an ACTION_VIEW
												// intent, and any other urltype opens
												// UyiWebPageActivity with the id as its "url" extra.
												if ("1".equals(mdLinkEntity.type)) {
													if ("2"
															.equals(mdLinkEntity.urltype)) {
														Uri uri = Uri
																.parse(mdLinkEntity.id);
														Intent it = new Intent(
																Intent.ACTION_VIEW,
																uri);
														((Activity) Builder.this.context)
																.startActivity(it);
													} else {
														Intent webPageIntent = new Intent(
																(Activity) Builder.this.context,
																UyiWebPageActivity.class);
														webPageIntent.putExtra(
																"url",
																mdLinkEntity.id);
														((Activity) Builder.this.context)
																.startActivity(webPageIntent);
													}
												}
											}
											// Always returns false after handling the link; the
											// helper decides what that result means.
											return false;
										}

										@Override
										public void notifyDataSetChanged() {
										}
									});
				}else{
					mMessage.setText(str);
				}
			}
		}

		/**
		 * Chooses the form in priority order: ListBean list, then string items, then the alert
		 * layout. For example, with both setList (two entries) and setItems called, the ListBean
		 * form is returned and the items are ignored.
		 */
		public MyAlertDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			
			if(mList!=null&&mList.size()>0)
			{
				// The ListBean form uses its own style, and this branch returns before
				// setCancelable is applied.
				MyAlertDialog dialog=new MyAlertDialog(context, R.style.PullDowndialog);
				contentView=getDialogListBeanView(dialog, inflater);
				dialog.addContentView(contentView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(contentView);
				return dialog;
			}
			
			final MyAlertDialog dialog = new MyAlertDialog(context, R.style.MyAlertDialog);
			// Cancelable is applied before the string-item and alert forms are built.
			dialog.setCancelable(isCancelable);

			if (mItems != null) {
				contentView = getDialogListView(dialog);
				dialog.addContentView(contentView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.setContentView(contentView);
				return dialog;
			}

			contentView = inflater.inflate(R.layout.dialog_alertlayout, null);
			final TextView titleTv = ((TextView) contentView
					.findViewById(R.id.dialog_title_tv));
			mMessage = ((TextView) contentView
					.findViewById(R.id.dialog_message_tv));
			final TextView noticeTv = ((TextView) contentView
					.findViewById(R.id.dialog_notice_tv));
			final Button positiveButton = ((Button) contentView
					.findViewById(R.id.positiveButton));
			final Button negativeButton = ((Button) contentView
					.findViewById(R.id.negativeButton));
			LinearLayout mLayout = (LinearLayout) contentView
					.findViewById(R.id.dialog_contnt_lin);
			RelativeLayout mPullDownLayout= (RelativeLayout) contentView
					.findViewById(R.id.pull_down_layout);
			ImageView mImageView= (ImageView) contentView
					.findViewById(R.id.pull_down_img);
			View emptyView=contentView.findViewById(R.id.empty_view);
			final EditText dialog_message_et= (EditText) contentView.findViewById(R.id.dialog_message_et);
			// The pull-down area forwards clicks to mPullDownCallBack only when shown; otherwise
			// its backgrounds are cleared and the input field is explicitly enabled.
			if (mIsPullDownShow) {

				emptyView.setVisibility(View.VISIBLE);
				mPullDownLayout.setBackgroundResource(R.drawable.ue_agcheckmember_refuse_unfocus);
				mImageView.setBackgroundResource(R.drawable.chatroom_triangle_img);
				mImageView.setVisibility(View.VISIBLE);
				mPullDownLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mPullDownCallBack!=null)
							mPullDownCallBack.pullDownClickBack();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else {
				emptyView.setVisibility(View.GONE);
				mPullDownLayout.setBackground(null);
				mImageView.setBackground(null);
				dialog_message_et.setEnabled(true);
				mImageView.setVisibility(View.GONE);
			}
			// The message also pre-fills the input field, so a caller using setAlertDialogCallBack
			// sees it as editable default text.
			if(!TextUtils.isEmpty(message))
				dialog_message_et.setText(message);
			if(isNoticeVisible)
			{
				if(!TextUtils.isEmpty(notice))
				{
					noticeTv.setVisibility(View.VISIBLE);
					noticeTv.setText(notice);
				}
			}
			dialog.addContentView(contentView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// setTitle(null) is allowed here and leaves the title view empty.
			titleTv.setText(title);
			titleTv.getPaint().setFakeBoldText(true);
			// set the confirm button
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				// When the positive label equals this specific literal, the two buttons swap to
				// fixed grey and green text colours.
				if("青少年模式".equals(positiveButtonText)){
					positiveButton.setTextColor(Color.parseColor("#999999"));
					negativeButton.setTextColor(Color.parseColor("#29cc96"));
				}
				if (positiveButtonClickListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The positive listener runs first; only afterwards, if a callback is
							// set, is the keyboard hidden and the current input text passed to
							// mCallback.
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
							if (mCallback != null) {
								InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(dialog_message_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								mCallback
										.getEditText(dialog_message_et
												.getText().toString());
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}else 
			{
				// No positive text means the positive button is hidden, even if a listener was
				// given.
				positiveButton.setVisibility(View.GONE);
			}
				
			// set the cancel button
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Hides the keyboard before the negative listener runs, so the input
							// field's window token is still valid at that point.
							InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(dialog_message_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
			}else 
			{
				// Without a negative button, the divider between the buttons is hidden too, and
				// the positive button takes the bottom-corner background so it fills the row
				// alone.
				negativeButton.setVisibility(View.GONE);
				View lineView=contentView.findViewById(R.id.line_view);
				lineView.setVisibility(View.GONE);
				positiveButton.setBackgroundResource(R.drawable.ue_dialog_myalert_bottom);
			}

			// A callback switches the body from the message TextView to the EditText; exactly one
			// of the two is visible.
			if (mCallback != null) {
				dialog_message_et.setVisibility(View.VISIBLE);
				mMessage.setVisibility(View.GONE);
			} else {
				dialog_message_et.setVisibility(View.GONE);
				mMessage.setVisibility(View.VISIBLE);
				// A null message leaves the TextView with its layout default; link handling here
				// matches set2Message.
				if (message!=null) {
					if (context instanceof Activity) {
						HtmlImageManageLogic.getIntance((Activity) context)
								.setTextViewFixTouchConsume(
										mMessage,
										message,
										new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {

											@Override
											public boolean clickableSpan(
													MessageLinkEntity mdLinkEntity) {
												if (mdLinkEntity != null) {
													if ("1".equals(mdLinkEntity.type)) {
														if ("2".equals(mdLinkEntity.urltype)) {
															Uri uri = Uri
																	.parse(mdLinkEntity.id);
															Intent it = new Intent(
																	Intent.ACTION_VIEW,
																	uri);
															((Activity) Builder.this.context).startActivity(it);
														} else {
															Intent webPageIntent = new Intent(
																	(Activity) Builder.this.context,
																	UyiWebPageActivity.class);
															webPageIntent.putExtra(
																	"url",
																	mdLinkEntity.id);
															((Activity) Builder.this.context).startActivity(webPageIntent);
														}
													}
												}
												return false;
											}

											@Override
											public void notifyDataSetChanged() {

											}
										});
					}else{
						mMessage.setText(message);
					}
					
				}
			}
			// Custom drawables, when set, override the layout's backgrounds and are applied after
			// the button-presence logic, so they also replace the bottom background set above.
			if (mDialogBgDrawable != null) {
				mLayout.setBackground(mDialogBgDrawable);
			}
			if (negativeBgDrawable != null) {
				negativeButton.setBackground(negativeBgDrawable);
			}
			if (positivBgDrawable != null) {
				positiveButton.setBackground(positivBgDrawable);
			}

			if(mTitleColor!=-1)
             {
                 titleTv.setTextColor(context.getResources().getColor(mTitleColor));
             }
             if(mContentColor!=-1)
             {
                 mMessage.setTextColor(context.getResources().getColor(mContentColor));
             }
             if(mPAndCSpaceLineColor!=-1)
             {
                 View v=contentView.findViewById(R.id.line_view);
                 v.setBackgroundColor(context.getResources().getColor(mPAndCSpaceLineColor));
             }
             if(mPAndCTopLineColor!=-1)
             {
                 View v=contentView.findViewById(R.id.pandc_top_line);
                 v.setBackgroundColor(context.getResources().getColor(mPAndCTopLineColor));
             }

			// The same contentView was already added with addContentView above; this call sets it
			// as the dialog's only content.
			dialog.setContentView(contentView);
			return dialog;
		}

		/**
		 * Builds the string-item form: rows inside a ScrollView with a computed width and, for
		 * more than ten items, a fixed height.
		 */
		private View getDialogListView(final MyAlertDialog dialog) {
			LinearLayout.LayoutParams mListParams=null;
			LinearLayout mLayout=new LinearLayout(context);
			ScrollView sl=new ScrollView(context);
			try {
			 // Width is the screen width minus the 120dp conversion; for example a 1080px screen
			 // with 120dp at 360px gives 720px. The cast requires an Activity context.
			 int screenWight = PhoneInformationUtil.getInstance((Activity) context).getScreenW();
			 screenWight=screenWight-DipUtils.dip2px(context,120);
				// More than ten items caps the height at 480dp so the ScrollView scrolls; ten or
				// fewer wrap their content.
				if (mItems.length>10) {
				     mListParams = new LinearLayout.LayoutParams(screenWight,DipUtils.dip2px(context,480));
				} else {
					mListParams = new LinearLayout.LayoutParams(screenWight,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			} catch (Exception e) {
				if (mItems.length>10) {
					mListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,DipUtils.dip2px(context,480));
				} else {
					mListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			}
			sl.setLayoutParams(mListParams);
			LinearLayout mList=new LinearLayout(context);
			
			mList.setOrientation(LinearLayout.VERTICAL);
			mList.setBackgroundResource(R.drawable.ue_sendredenvelope_bg);
			// An empty array returns the bare row container without the ScrollView or the sizing
			// computed above.
			if(mItems.length<1)
			{
				return mList;
			}
			
			// A single item gets the fully rounded background and an invisible divider line below
			// it.
			if(mItems.length==1)
			{
				mList.addView(getDialogContent(dialog,0,R.drawable.ue_dialog_myalert));
				View lineView=getLineView();
				lineView.setVisibility(View.INVISIBLE);
				mList.addView(lineView);
				
			}else if(mItems.length>1)
			{
			
				// Rows get top, middle or bottom backgrounds by position, and a divider follows
				// every row except the last; with three items the order is top, line, middle,
				// line, bottom.
				for (int i = 0; i < mItems.length; i++) {
					if(i==0)
					{
						mList.addView(getDialogContent(dialog,i,R.drawable.ue_dialog_myalert_top));
						
						mList.addView(getLineView());
					}else if(i==mItems.length-1){
						mList.addView(getDialogContent(dialog,i,R.drawable.ue_dialog_myalert_bottom));
					}else{
						mList.addView(getDialogContent(dialog,i,R.drawable.ue_userlevel_bg));
						mList.addView(getLineView());
					}
						
				}
			}
			sl.addView(mList);
			mLayout.addView(sl);
			return mLayout;
		}
		
		
		/**
		 * Returns a fresh 1px-high, full-width divider view each call, because a view can have
		 * only one parent.
		 */
		private View getLineView()
		{
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,1);

			View mLineView=new View(context);
			mLineView.setBackgroundResource(R.color.all_sodler_color);
			mLineView.setLayoutParams(params);;
			return  mLineView;
		}
		/**
		 * Builds one 48dp-high row for mItems[positin]; tapping it reports that index to listener,
		 * then dismisses the dialog.
		 */
		private TextView getDialogContent(final Dialog dialog, final int positin,int backgroundId)
		{
			int height=DipUtils.dip2px(context, 48);
			int padding=DipUtils.dip2px(context, 15);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,height);

			TextView mDialogNameView=new TextView(context);
			mDialogNameView.setPadding(padding, 0, padding, 0);
			mDialogNameView.setTextColor(context.getResources().getColor(R.color.ue_setting_textview_color));
			mDialogNameView.setTextSize(16);
			mDialogNameView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
			mDialogNameView.setBackgroundResource(backgroundId);
			mDialogNameView.setText(mItems[positin]);
			mDialogNameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener runs before dismiss, so it sees the dialog still showing.
					Builder.this.listener.onClick(dialog, positin);
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			mDialogNameView.setLayoutParams(params);
			return mDialogNameView;
		}
		

		/**
		 * Builds the ListBean form: a ListView inside a background container, sized with the same
		 * screen-width and ten-entry rules as the string-item list.
		 */
		private View getDialogListBeanView(final Dialog dialog,LayoutInflater inflater)
		{
			ListView mDialogListView=new ListView(context);
			LinearLayout.LayoutParams params=null;
			LinearLayout mLayout=new LinearLayout(context);
			mDialogListView.setCacheColorHint(context.getResources().getColor(R.color.list_transparent));
			mDialogListView.setDivider(context.getResources().getDrawable(R.drawable.divider_horizontal_timeline));
			try {

			 // For example, with eleven entries the height is fixed at 480dp; with ten or fewer it
			 // wraps the rows.
			 int screenWight = PhoneInformationUtil.getInstance((Activity) context).getScreenW();
				screenWight=screenWight-DipUtils.dip2px(context, 120);
				if (mList.size()>10) {
					  params = new LinearLayout.LayoutParams(screenWight,DipUtils.dip2px(context, 480));
				} else {
					  params = new LinearLayout.LayoutParams(screenWight,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			} catch (Exception e) {
				if (mList.size()>10) {
					  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,DipUtils.dip2px(context, 480));
				} else {
					  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
			}
			mLayout.setBackgroundResource(R.drawable.ue_sendredenvelope_bg);
			mDialogListView.setAdapter(new ListBeanAdapter(context));
			mDialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reports the tapped position to mListListener, then dismisses; mListListener
					// is the listener passed to setList.
					mListListener.onClick(dialog, position);
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
		
			// The same LayoutParams object is applied to both the container and the ListView, so
			// both get the computed width and height.
			mLayout.setLayoutParams(params);
			mLayout.addView(mDialogListView);
			mDialogListView.setLayoutParams(params);
			return mLayout;
		}
		
		
		/**
		 * Adapter over the builder's mList; it reads the field on each call, so it reflects the
		 * list's current contents.
		 */
		class ListBeanAdapter extends BaseAdapter
		{
			LayoutInflater inflater;
			public ListBeanAdapter(Context context)
			{
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public Object getItem(int position) {
				return mList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated on every call and convertView is never reused, so no state
				// carries over from earlier rows; each row is forced to 48dp high.
				View view=inflater.inflate(R.layout.dialog_item, null);
				int h=DipUtils.dip2px(context, 48);
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
				TextView mTitle=(TextView) view.findViewById(R.id.dialog_title);
				TextView mSndTitle=(TextView) view.findViewById(R.id.dialog_sec_title);
				ListBean mListBean=mList.get(position);
				if(mListBean!=null)
				{
					
					// Empty titles leave the row's layout text unchanged rather than clearing it.
					if(!TextUtils.isEmpty(mListBean.getProw_des()))
					{
						mTitle.setText(mListBean.getProw_des());
					}
					if(!TextUtils.isEmpty(mListBean.getSecTitle()))
					{
						// Entries flagged by getIsSpe show their secondary title in red; other
						// rows keep the layout's colour.
						if(mListBean.getIsSpe())
						{
							mSndTitle.setTextColor(context.getResources().getColor(R.color.ue_float_red_bg));
						}
						mSndTitle.setText(mListBean.getSecTitle());
					}
				}
				return view;
			}
		}

	}

	/**
	 * Receives the input field's text when the positive button is tapped; setting it also makes
	 * create() show the EditText instead of the message view.
	 */
	public static interface AlertDialogCallBack {
		void getEditText(String string);

	}
	/**
	 * Called when the pull-down area is tapped, only if setPullDownVisibility was given true.
	 */
	public static interface PullDownCallBack {
		void pullDownClickBack();
		
	}

}
