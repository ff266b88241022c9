package com.example.linqishipin_dajishi.Package_Standard.DropDownList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.linqishipin_dajishi.R;

import java.util.List;

/**
 * Adapter showing each entry's Key; the click on a row is handled by the list screen.
 */
public class Standard_DropDownList_View extends BaseAdapter {
    private Context context;
    private List<Standard_DropDownList_Model> dataList;
    private final class ViewHolder {
        TextView Txt;

        ViewHolder(View view) {
            Txt = view.findViewById(R.id.Txt);
        }
    }

    public Standard_DropDownList_View(Context context,
                                      List<Standard_DropDownList_Model> list) {
        this.context = context;
        dataList = list;
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.standard_drop_down_list_view, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.Txt.setText(dataList.get(position).Key);

        return convertView;
    }
}
