/*
 * Binds task entries to rows that show a title, reward points, progress and an action button. The
 * first row is always drawn as the daily check-in, whatever its type. The other rows are titled by
 * their type code and show finished and total counts. The button's text and style depend only on
 * whether finished is below total. Its tap goes to the listener given through setListener, with
 * the row position carried in the button's tag.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetVipTaskInfoResp;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;

import java.util.List;

public class TaskAdapter extends ClickAdapter<TaskAdapter.ViewHolder>{
    private Context context;
    private List<GetVipTaskInfoResp.TaskInfo> taskInfoList;
    /**
     * Set through setListener rather than the constructor; while it is null, button taps are
     * ignored.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public TaskAdapter(Context context, List<GetVipTaskInfoResp.TaskInfo> taskInfoList) {
        this.context = context;
        this.taskInfoList = taskInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_center, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        super.onBindViewHolder(viewHolder, i);
        // The position is stored on the button so the click handler can read the row back from the
        // view it receives.
        viewHolder.tv_todo.setTag(i);
        // Reward points get a leading plus sign, so 5 is shown as "+5".
        viewHolder.tv_task_integral.setText("+"+taskInfoList.get(i).getIntegral());

        // Row 0 is treated as the check-in regardless of its type. Its counters are hidden and a
        // hint replaces the progress text.
        if(i==0){
            viewHolder.tv_task.setText(context.getString(R.string.check_in_daily));
            viewHolder.tv_task_finish.setVisibility(View.GONE);
            viewHolder.tv_task_total.setVisibility(View.GONE);
            viewHolder.tv_task_split.setVisibility(View.GONE);
            viewHolder.tv_progress.setText(context.getString(R.string.check_in_hint));
            // Example: finished 0 of total 1 shows the check-in text in the to-do style, while 1
            // of 1 shows the finished text in the theme colour.
            if (taskInfoList.get(i).getFinished()<taskInfoList.get(i).getTotal()){
                viewHolder.tv_todo.setText(context.getString(R.string.check_in));
                viewHolder.tv_todo.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                viewHolder.tv_todo.setBackground(context.getResources().getDrawable(R.drawable.btn_task_todo));
            }else {
                viewHolder.tv_todo.setText(context.getString(R.string.finished));
                viewHolder.tv_todo.setTextColor(context.getResources().getColor(R.color.app_theme));
                viewHolder.tv_todo.setBackground(context.getResources().getDrawable(R.drawable.btn_task_do));
            }
        }else {
            // Type codes 2 to 5 each select their own task title string.
            if(taskInfoList.get(i).getType()==2){
                viewHolder.tv_task.setText(context.getString(R.string.view_exhibitors));
            }else if(taskInfoList.get(i).getType()==3){
                viewHolder.tv_task.setText(context.getString(R.string.collect_exhibitors));
            }else if(taskInfoList.get(i).getType()==4){
                viewHolder.tv_task.setText(context.getString(R.string.scan_exhibitor_exhibits));
            }else if(taskInfoList.get(i).getType()==5){
                viewHolder.tv_task.setText(context.getString(R.string.share_exhibitor_exhibits));
            }
            // The counters are made visible again because holders are recycled, and one last bound
            // to row 0 would still have them hidden.
            viewHolder.tv_task_finish.setVisibility(View.VISIBLE);
            viewHolder.tv_task_total.setVisibility(View.VISIBLE);
            viewHolder.tv_task_split.setVisibility(View.VISIBLE);
            viewHolder.tv_task_finish.setText(String.valueOf(taskInfoList.get(i).getFinished()));
            viewHolder.tv_task_total.setText(String.valueOf(taskInfoList.get(i).getTotal()));
            // Example: finished 2 of total 3 shows the do-it button, while 3 of 3 shows the
            // finished style.
            if (taskInfoList.get(i).getFinished()<taskInfoList.get(i).getTotal()){
                viewHolder.tv_todo.setText(context.getString(R.string.do_it));
                viewHolder.tv_todo.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                viewHolder.tv_todo.setBackground(context.getResources().getDrawable(R.drawable.btn_task_todo));
            }else {
                viewHolder.tv_todo.setText(context.getString(R.string.finished));
                viewHolder.tv_todo.setTextColor(context.getResources().getColor(R.color.app_theme));
                viewHolder.tv_todo.setBackground(context.getResources().getDrawable(R.drawable.btn_task_do));
            }
        }

        viewHolder.tv_todo.setOnClickListener(view -> {
            if(listener!=null){
                // The tag holds the int position set during binding, so the listener gets the row
                // as it was when last bound.
                listener.onItemClicked(view, (int) view.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if(taskInfoList!=null){
            return taskInfoList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task,tv_progress,tv_todo,tv_task_integral,tv_task_finish,tv_task_total,tv_task_split;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_task = itemView.findViewById(R.id.tv_task);
            // This view is only written for the check-in row, which shows a hint there.
            tv_progress = itemView.findViewById(R.id.tv_task_progress);
            tv_todo = itemView.findViewById(R.id.tv_todo);
            tv_task_integral = itemView.findViewById(R.id.tv_task_integral);
            tv_task_finish = itemView.findViewById(R.id.tv_task_finish);
            tv_task_total = itemView.findViewById(R.id.tv_task_total);
            tv_task_split = itemView.findViewById(R.id.tv_task_split);
        }
    }
}
