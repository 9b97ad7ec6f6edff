package com.obvetor.reedlgs.common.widget.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obvetor.reed.R;
import com.obvetor.reslib.common.widget.SupportPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dropdown popup wrapping a RecyclerView of SpinnerItem rows; T is the payload type
 * handed to the item listener.
 */
public class MatchSpinner<T> {

    private Context context;
    PopupWindow popupWindow;
    private List<SpinnerItem> itemList=new ArrayList<>();
    private RecyclerView nsrlvMatch;
    private final View conetnView;
    private MatchAdapter matchAdapter;

    @SuppressWarnings("unchecked")
    public MatchSpinner(Context context,List<? extends SpinnerItem> itemList) {
        this.context = context;
        // The list is shared with the adapter, not copied, so later changes to it show only after
        // the adapter is notified.
        this.itemList=(List<SpinnerItem>) itemList;
        popupWindow=new SupportPopupWindow(context);
        conetnView= LayoutInflater.from(context).inflate(R.layout.spinner_match,null,false);
        popupWindow.setContentView(conetnView);
        // -1 is MATCH_PARENT, making the popup cover the screen below the anchor.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        // A background drawable lets a focusable popup close on outside touches and the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.spinner_anim_style);
        popupWindow.setFocusable(true);
        initView();
    }

    public void show(View view){
        popupWindow.showAsDropDown(view);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    private void initView() {
        nsrlvMatch=conetnView.findViewById(R.id.nsrlv_match);
        nsrlvMatch.setLayoutManager(new LinearLayoutManager(context));
        matchAdapter=new MatchAdapter(context,itemList);
        nsrlvMatch.setAdapter(matchAdapter);

        // Tapping the root view outside the list dismisses the popup.
        conetnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    public void setSelectedPosition(int selectedPosition) {
        matchAdapter.setSelectedPosition(selectedPosition);
    }


    public void setOnItemListener(MatchAdapter.OnItemClickedListener<T> onServiceListener) {
        matchAdapter.setOnItemClickedListener(onServiceListener);
    }
}
