/*
 * Shows share platforms, with each row pairing a name with an icon that Glide fetches by URL. The
 * icon is loaded into MySimpleTarget, which requests the same URL a second time. It then installs
 * a StateListDrawable that uses the first result for the normal state and the second for the
 * pressed state. The text color follows the stored look model, which LookModelUtil checks on every
 * bind.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.GetShareListEntity;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	    private String lookModel;
	    /**
	     * This list is public and is replaced in place by setShareItemData, so readers see the
	     * same list the adapter draws from.
	     */
	    public ArrayList<GetShareListEntity> dataList = new ArrayList<GetShareListEntity>();
	    
	    public ShareAdapter(Context context) {
	        mContext = context;
	        inflater = LayoutInflater.from(mContext);
	    }
	    
	    /**
	     * This clears and then copies the entries without calling notifyDataSetChanged, so the
	     * view updates only once that is called; a null argument makes addAll throw.
	     */
	    public void setShareItemData(ArrayList<GetShareListEntity> shareDatas) {
	    	dataList.clear();
	    	dataList.addAll(shareDatas);
	    }
	    
	    /**
	     * Both this setter and changeLookModel store the value and return this for chaining. The
	     * new model applies only to rows drawn after the next refresh.
	     */
	    public ShareAdapter setLookModel(String lookModel){
	    	this.lookModel = lookModel;
	    	return this;
	    }
	    public ShareAdapter changeLookModel(String lookModel) {
	         this.lookModel = lookModel;
	         return this;
	    }
	    
	    @Override
	    public int getCount() {
	        return dataList.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return dataList.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
		
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder mHolder = null;
	        GetShareListEntity shareData = dataList.get(position);
	        if(convertView == null){
	            mHolder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.item_share, null);
	            mHolder.share_iv=(ImageView)convertView.findViewById(R.id.shart_iv);
	            mHolder.share_tv=(TextView)convertView.findViewById(R.id.share_tv);
	            convertView.setTag(mHolder);
	        }else{
	            mHolder = (ViewHolder) convertView.getTag();
	        }
	          
	        mHolder.share_tv.setText(shareData.name);   
	        // Glide is bound to the application context, so the load is not tied to any activity's
	        // lifecycle, and a new target is created on every bind.
	        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(shareData.bimage)
		                 .into(new MySimpleTarget(mHolder.share_iv,shareData));	
	        
	        // Night style gets white text and day style gets the dark 333333 color, and one of the
	        // two is set on every bind so recycled rows never keep the wrong one.
	        if(LookModelUtil.isNightTimeStyle(mContext, lookModel)){
		    	mHolder.share_tv.setTextColor(mContext.getResources().getColor(R.color.white));
	    	}else{
	    		mHolder.share_tv.setTextColor(mContext.getResources().getColor(R.color.ue_color_333333));
	    	}
	        
	        return convertView;
	    }
	    
 
	
    static class ViewHolder {
         public ImageView share_iv;//平台图标
         public TextView share_tv;//平台名称
    }
    
    

    /**
     * The target needs the entity only for its bimage URL, and it sets the ImageView just once,
     * after both loads have finished.
     */
    public static class MySimpleTarget extends SimpleTarget<GlideDrawable> {

        private ImageView imageView;
        private Drawable normalDrawable;//正常状态图标
        private Drawable pressDrawable;//按下状态图标
        private GetShareListEntity itemData;

        public MySimpleTarget(ImageView imageView, GetShareListEntity itemData) {
            this.imageView = imageView;
            this.itemData = itemData;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The first result is kept for the normal state, and a second request for the same URL
            // supplies the pressed-state drawable.
            normalDrawable = resource;
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(itemData.bimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            pressDrawable = resource;
                            StateListDrawable stateListDrawable = new StateListDrawable();
                            // The pressed state is added first because a StateListDrawable uses
                            // the first state set that matches; the negated attribute matches
                            // every non-pressed state.
                            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                            imageView.setImageDrawable(stateListDrawable);
                        }
                    });
        }
    }
}
