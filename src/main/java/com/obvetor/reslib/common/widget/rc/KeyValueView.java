/*
 * Shows a horizontal row of an optional image, a key label, a separator and an editable value
 * field, all inflated from one layout. The three-argument constructor reads XML attributes into
 * fields. init then inflates the layout, finds the child views and calls reset, which pushes every
 * field into those views. setImg, setVaue and getValue change or read single parts after that.
 */
package com.obvetor.reslib.common.widget.rc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.reslib.R;

public class KeyValueView extends LinearLayout {

    private boolean isEdit = false;   //是否可编辑

    private ImageView mIv;

    private int imgSize = 10;


    private int imgResId = 0;       //图片id

    private TextView mTvKey;
    /**
     * Field initializers run after the superclass constructor, so getResources inside dp2px is
     * already usable for these 13dp defaults.
     */
    private int keyTextSize = (int) dp2px(13);
    private int keyTextColor = Color.parseColor("#FF687178");
    private CharSequence keyText = "";

    private EditText mTvValue;
    private int valueTextSize = (int) dp2px(13);
    private int valueTextColor = Color.parseColor("#FF687178");
    private CharSequence valueText = "";

    private View mVLine;
    /**
     * Appended to the key text only when separatorType is 0, so "Name" is shown as "Name : ".
     */
    private CharSequence separator = " : ";
    private int separatorColor = Color.parseColor("#FF687178");



    //分隔符类型  0点  1竖线
    private int separatorType = 0;


    /**
     * This path reads no attributes, so every field keeps its declared default.
     */
    public KeyValueView(Context context) {
        super(context);

        init();
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }


    public KeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueView, defStyleAttr, 0);

        isEdit = typedArray.getBoolean(R.styleable.KeyValueView_kvv_isEdit, isEdit);

        keyTextSize = typedArray.getDimensionPixelSize(R.styleable.KeyValueView_kvv_keyTextSize, keyTextSize);
        keyTextColor = typedArray.getColor(R.styleable.KeyValueView_kvv_keyTextColor, keyTextColor);
        // getString gives null when the attribute is absent; reset turns a null key into an empty
        // string before appending the separator.
        keyText = typedArray.getString(R.styleable.KeyValueView_kvv_keyText);

        // The read is guarded so the " : " default survives when no separator attribute is given,
        // instead of becoming null.
        if (typedArray.hasValue(R.styleable.KeyValueView_kvv_separator)) {
            separator = typedArray.getString(R.styleable.KeyValueView_kvv_separator);
        }

        if (typedArray.hasValue(R.styleable.KeyValueView_kvv_img)) {
            imgResId = typedArray.getResourceId(R.styleable.KeyValueView_kvv_img, imgResId);
        }


        valueTextSize = typedArray.getDimensionPixelSize(R.styleable.KeyValueView_kvv_valueTextSize, valueTextSize);
        valueTextColor = typedArray.getColor(R.styleable.KeyValueView_kvv_valueTextColor, valueTextColor);
        valueText = typedArray.getString(R.styleable.KeyValueView_kvv_valueText);


        separatorColor = typedArray.getColor(R.styleable.KeyValueView_kvv_separator_color, separatorColor);
        separatorType = typedArray.getInt(R.styleable.KeyValueView_kvv_separator_type, separatorType);

        // Recycling is safe here because every value has already been copied into fields; init
        // only reads those fields.
        typedArray.recycle();

        init();


    }


    private void init() {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        // With attachToRoot false, the returned view is the layout root itself, so the children
        // can be found on it and it can be added explicitly below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_key_value, this, false);

        mIv = rootView.findViewById(R.id.iv_img);

        mTvKey = rootView.findViewById(R.id.tv_key);
        mTvValue = rootView.findViewById(R.id.tv_value);
        mVLine = rootView.findViewById(R.id.v_line);

        addView(rootView);


        // reset must come after the findViewById calls, because it writes into all of those child
        // views.
        reset();

    }

    private void reset() {

        setImg(imgResId);


        StringBuffer keyStringBuffer = new StringBuffer();
        keyStringBuffer.append(keyText == null ? "" : keyText);


        // Type 0 puts the separator text after the key and hides the line view. Any other value
        // shows the line in separatorColor and adds no separator text to the key.
        if (separatorType == 0) {
            keyStringBuffer.append(separator);
            mVLine.setVisibility(GONE);
        } else {
            mVLine.setVisibility(VISIBLE);
            mVLine.setBackgroundColor(separatorColor);
        }


        mTvKey.setText(keyStringBuffer.toString());
        // Sizes are already in pixels (from getDimensionPixelSize or dp2px), so the PX unit keeps
        // them from being scaled a second time.
        mTvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize);
        mTvKey.setTextColor(keyTextColor);


        // When isEdit is false the EditText is disabled and acts as a read-only display.
        mTvValue.setEnabled(isEdit);
        mTvValue.setText(valueText);
        mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        mTvValue.setTextColor(valueTextColor);


    }

    //  图片
    public void setImg(int imgResId) {
        // The id is stored so the image state is kept in the field. An id of 0 hides the image
        // instead of loading a resource.
        this.imgResId = imgResId;
        if (imgResId != 0) {
            mIv.setVisibility(VISIBLE);
            mIv.setImageResource(imgResId);
        } else {
            mIv.setVisibility(GONE);
        }
    }

    //  内容
    public void setVaue(CharSequence valueText) {
        this.valueText = valueText;
        mTvValue.setText(valueText);
    }


    private float dp2px(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    public String getValue(){
        // The field is refreshed from the EditText, so it reflects what the user typed rather than
        // the last value that was set.
        valueText = mTvValue.getText().toString();
        return valueText.toString();
    }

}
