/*
 * Binds a list of product records to list rows. getView inflates a row only when no recycled view
 * is given, and keeps its child views in a ViewHolder stored as the row's tag. It then fills the
 * image, name, spec, price and sale-status label from the record at that position. Tapping a row
 * puts that record into the shared _StaticValue.SHSP_ShangHu_ChaKan_ShangPin field before VC
 * starts the detail page, which is how the chosen product is handed over.
 */
package com.example.linqishipin_dajishi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.List;

public class Page_GengDuo_ShangPin_FaBu_JiLu_ListView extends BaseAdapter {
    private AppCompatActivity context;
    private List<MK_SP_ShangPin> dataList;
    Standard_ViewKit_Control VC;

    public Page_GengDuo_ShangPin_FaBu_JiLu_ListView(AppCompatActivity context, List<MK_SP_ShangPin> dataList, Standard_ViewKit_Control VC) {
        this.context=context;
        this.dataList=dataList;
        this.VC =VC;
    }

    /**
     * The list is held by reference, so callers change that same list and then call this to redraw
     * the rows.
     */
    public void RefreshData()
    {
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (dataList!=null)
        {
            return dataList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not identify a product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows already carry their ViewHolder in the tag, so the findViewById lookups are
        // not repeated on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_page__geng_duo__shang_pin__fa_bu__ji_lu__list_view, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MK_SP_ShangPin MSP= dataList.get(position);
        // The image address is the _Config.ImgZip prefix followed by the record's Img_0 value.
        VC.SetImageView_HttpImage(viewHolder.Img,_Config.ImgZip+MSP.Img_0);
        viewHolder.Txt_ShangPinMing.setText(MSP.ShangPinMing);
        viewHolder.Txt_XianShang_GuiGe.setText("商品规格："+MSP.XianShang_GuiGe);
        // For example, a price of 12.0 is shown as 12 and 12.50 as 12.5.
        viewHolder.Txt_XianShang_JiaGe.setText("商品价格："+subZeroAndDot(String.valueOf(MSP.XianShang_JiaGe)));

        // Both labels are set in each branch because a recycled row may still show the other state
        // from its previous item.
        if (MSP.IsShouMai)
        {
            viewHolder.Txt_ZaiShou.setVisibility(View.VISIBLE);
            viewHolder.Txt_TingShou.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.Txt_ZaiShou.setVisibility(View.GONE);
            viewHolder.Txt_TingShou.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so it captures this position's record, and a
        // recycled row opens the product it now shows.
        viewHolder.LL_Img_And_Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _StaticValue.SHSP_ShangHu_ChaKan_ShangPin=MSP;  //传递查看的商品
                VC.StartActivity(Page_GengDuo_ShangPin_XiangQing.class);
            }
        });

        return convertView;
    }

    //去除字符串后面无效的0
    public static String subZeroAndDot(String s){
        // Only strings with a dot after the first character are trimmed, so 100 keeps its zeros,
        // while "3.0" becomes "3." and then "3".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    private final class ViewHolder
    {
        LinearLayout LL_Img_And_Txt;
        ImageView Img;
        TextView Txt_ShangPinMing;
        TextView Txt_XianShang_GuiGe;
        TextView Txt_XianShang_JiaGe;
        TextView Txt_ZaiShou;
        TextView Txt_TingShou;
        public ViewHolder(View itemview)
        {
            this.LL_Img_And_Txt=itemview.findViewById(R.id.LL_Img_And_Txt);
            this.Img=itemview.findViewById(R.id.Img);
            this.Txt_ShangPinMing=itemview.findViewById(R.id.Txt_ShangPinMing);
            this.Txt_XianShang_GuiGe=itemview.findViewById(R.id.Txt_XianShang_GuiGe);
            this.Txt_XianShang_JiaGe=itemview.findViewById(R.id.Txt_XianShang_JiaGe);
            this.Txt_ZaiShou=itemview.findViewById(R.id.Txt_ZaiShou);
            this.Txt_TingShou=itemview.findViewById(R.id.Txt_TingShou);
        }
    }
}
