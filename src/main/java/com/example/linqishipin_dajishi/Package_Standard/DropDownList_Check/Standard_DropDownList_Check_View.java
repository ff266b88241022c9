/*
 * A list adapter that shows each model's Key beside a checkbox. It reuses row views through a
 * ViewHolder kept in the view's tag. A checkbox click flips IsSelected directly in the list it was
 * given, which is how the screen's DATA picks up taps without any other notification.
 */
package com.example.linqishipin_dajishi.Package_Standard.DropDownList_Check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.linqishipin_dajishi.R;

import java.util.List;

public class Standard_DropDownList_Check_View extends BaseAdapter {
    private Context context;
    private List<Standard_DropDownList_Check_Model> dataList;
    private final class ViewHolder {
        TextView Txt;
        CheckBox Chk;

        ViewHolder(View view) {
            Txt = view.findViewById(R.id.Txt);
            Chk = view.findViewById(R.id.Chk);
        }
    }

    public Standard_DropDownList_Check_View(Context context,
                                    List<Standard_DropDownList_Check_Model> list) {
        this.context = context;
        dataList = list;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.standard_drop_down_list_view_check, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {
            // Recycled rows already carry their holder, so findViewById runs only once per
            // inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.Txt.setText(dataList.get(position).Key);

        viewHolder.Chk.setChecked(dataList.get(position).IsSelected);

        // The listener is replaced on every bind, so a recycled row's checkbox toggles the model
        // at its current position and not the row it first showed. It flips the stored value
        // rather than reading the checkbox, which stays consistent because setChecked has just
        // synced the two.
        viewHolder.Chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.get(position).IsSelected = !dataList.get(position).IsSelected;
            }
        });

        return convertView;
    }
}
