/*
 * Gives Html.fromHtml handling for a custom rimg tag that becomes an inline image. For each rimg
 * opening and closing tag, handleTag copies the tag's attributes into a map by reflection. The
 * opening tag records the output length. At the closing tag, width, height, dx and dy are parsed,
 * width and height are scaled by mEnlargeMultiple, and an ImageCommonSpan backed by a
 * GlideImageGetter drawable is placed over the last character written. All other tags are ignored.
 */
package com.telletro.showvideo.dynamic;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.telletro.showvideo.richtext.GlideImageGetter;
import com.telletro.showvideo.richtext.ImageCommonSpan;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
	/**
	 * Attribute name to value, filled by processAttributes and read by endFont.
	 */
	final HashMap<String, String> mAttributes = new HashMap<String, String>();
	private int startIndex = 0;
	private int stopIndex = 0;
	private float mEnlargeMultiple = 1;// 放大倍数
	private TextView mTextView;
	private GlideImageGetter mImageGetter;

	public MyTagHandler(TextView tv) {
		this.mTextView = tv;
	}

	public void setEnlargeMultiple(float mutiple) {
		this.mEnlargeMultiple = mutiple;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// processAttributes runs for both the opening and the closing tag, before startFont or
		// endFont.
		if (tag.equalsIgnoreCase("rimg")) {// 配合rimg使用
			processAttributes(xmlReader);// 提取任意自定义的属性
			if (opening) {
				startFont(tag, output, xmlReader);
			} else {
				endFont(tag, output, xmlReader);
			}
		}
	}

	public void startFont(String tag, Editable output, XMLReader xmlReader) {
		startIndex = output.length();
	}

	public void endFont(String tag, Editable output, XMLReader xmlReader) {
		stopIndex = output.length();
		if (tag.equalsIgnoreCase("rimg")) {
			// The span covers only the character just before the closing tag (start - 1 to start),
			// so the rimg body needs at least one character for the image to stand in for.
			int start = output.length();
			int width = 0,height = 0;
			// Missing or non-numeric sizes stay 0. Example: width "30" with mEnlargeMultiple 1.5
			// gives 45, which getGlideDrawable then converts from dp to pixels.
			if (CommonData.isNumeric(mAttributes.get("width"))) {
				// 取出自定义属性width的值
				width = (int) (Integer.parseInt(mAttributes.get("width")) * mEnlargeMultiple);
			}
			if (CommonData.isNumeric(mAttributes.get("height"))) {
				// 取出自定义属性height的值
				height = (int) (Integer.parseInt(mAttributes.get("height")) * mEnlargeMultiple);
			}

			// Offsets are not scaled by mEnlargeMultiple and go to ImageCommonSpan as given.
			int dx = 0;
			if (CommonData.isNumeric(mAttributes.get("dx"))) {
				dx = Integer.parseInt(mAttributes.get("dx"));
			}
			int dy = 0;
			if (CommonData.isNumeric(mAttributes.get("dy"))) {
				dy = Integer.parseInt(mAttributes.get("dy"));
			}

			String src = mAttributes.get("src"); // 取出自定义属性src的值
			// Without a src no span is added and the text stays as written.
			if (!TextUtils.isEmpty(src)) {
				output.setSpan(new ImageCommonSpan(mTextView.getContext(), getGlideDrawable(src, mTextView, width, height), dx, dy), start
						- 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
	}
	
	public Drawable getGlideDrawable(String source, TextView mTextView, int w, int h) {
		// Each image gets its own getter; an earlier image's getter keeps loading.
		// Width and height are treated as dp and converted to pixels here, after scaling.
		mImageGetter = new GlideImageGetter(mTextView.getContext(), mTextView,DipUtils.dip2px(mTextView.getContext(), w),DipUtils.dip2px(mTextView.getContext(), h));
		return mImageGetter.getDrawable(source);
	}

	// reads the current tag's attributes from the parser's internal fields
	private void processAttributes(final XMLReader xmlReader) {
		try {
			Field elementField = xmlReader.getClass().getDeclaredField(
					"theNewElement");
			elementField.setAccessible(true);
			Object element = elementField.get(xmlReader);
			if (element == null)
				return;
			Field attsField = element.getClass().getDeclaredField("theAtts");
			attsField.setAccessible(true);
			Object atts = attsField.get(element);
			Field dataField = atts.getClass().getDeclaredField("data");
			dataField.setAccessible(true);
			// The array is read as five strings per attribute, name at offset 1 and value at
			// offset 4; e.g. the second attribute's name is data[6] and its value is data[9].
			String[] data = (String[]) dataField.get(atts);
			Field lengthField = atts.getClass().getDeclaredField("length");
			lengthField.setAccessible(true);
			int len = (Integer) lengthField.get(atts);

			for (int i = 0; i < len; i++) {
				mAttributes.put(data[i * 5 + 1], data[i * 5 + 4]);
			}
		} catch (Exception e) {
			// Any reflection failure is printed and leaves the map as it was, so endFont works
			// from whatever the map already holds.
			e.printStackTrace();
		}

	}
}
