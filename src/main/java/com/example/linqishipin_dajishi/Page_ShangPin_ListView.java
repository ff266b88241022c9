/*
 * Product list adapter. It binds each item to a recycled row layout, picks which price and spec to
 * show from the shared filter's sale mode, and opens the detail page when a row is tapped. A
 * load-more button appears only on the last row. Tapping it posts the shared filter as JSON under
 * SYSPZS. Any returned items are appended to the same list passed to the constructor, and the list
 * then redraws. All state is either that list or the static filter and selection fields in
 * _StaticValue.
 */
package com.example.linqishipin_dajishi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.linqishipin_dajishi.Models.MK_SP_ShangPin;
import com.example.linqishipin_dajishi.Package_Standard.Standard_ViewKit_Control;

import java.util.List;

//数据适配器，列表实现方式
public class Page_ShangPin_ListView extends BaseAdapter {
    /**
     * View helper from the hosting page. This adapter uses it to load row images, start the detail
     * page and send the load-more request, and it reads the helper's responseMsg in the request
     * callback.
     */
    Standard_ViewKit_Control VC;

    private AppCompatActivity context;
    /**
     * Held by reference, so items appended by load-more also change the caller's list. It may be
     * null, and getCount treats null as empty.
     */
    private List<MK_SP_ShangPin> dataList;

    public Page_ShangPin_ListView(AppCompatActivity activity, List<MK_SP_ShangPin> dataList, Standard_ViewKit_Control control){
        this.context = activity;
        this.dataList = dataList;
        this.VC = control;
    }
    //以下是自定义函数

    //刷新数据源
    public void RefreshData(){
        // Lets the owning page redraw after it changes the list it passed in.
        notifyDataSetChanged();
    }


    //以下是系统函数
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    //按照模板显示数据，每滚动一下就调用一次这个方法
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A row is inflated, and its holder attached as the tag, only when no
        // old view is passed in. Otherwise the holder is taken back from the tag. Every field
        // below must therefore be set again for each position, or stale values from another item
        // would show.
        if (convertView==null){
            //首次进入时
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_page__shang_pin__list_view, null); //绑定布局文件
            holder = new ViewHolder(convertView);//实例化定义的对象，并把此对象添加到布局的Tag属性里
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final MK_SP_ShangPin mSP= dataList.get(position);
        // The image URL is the ImgZip prefix from _Config followed by the item's Img_0 file name.
        VC.SetImageView_HttpImage(holder.Img, _Config.ImgZip+mSP.Img_0);
        holder.Txt_ShangPinMing.setText(String.valueOf(mSP.ShangPinMing));
        holder.Txt_JuGuoQi_TianShu.setText("距过期："+mSP.JuGuoQi_TianShu+"天以上");
        //设定价格和规格
        if(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi!=0 && _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ShouMai_FangShi!=1){
            // For sale modes other than 0 and 1, the offline price and spec are shown when the
            // offline price is above zero, and the online ones otherwise. The else branch below
            // reverses this and tries online first. Example: mode 2 with offline price 0 and
            // online price 12 shows 12 with the online spec.
            if(mSP.XianXia_JiaGe>0){
                holder.Txt_JiaGe.setText(mSP.XianXia_JiaGe+"  ");
                holder.Txt_GuiGe.setText("规　格："+ mSP.XianXia_GuiGe);
            }else{
                holder.Txt_JiaGe.setText(mSP.XianShang_JiaGe+"  ");
                holder.Txt_GuiGe.setText("规　格："+ mSP.XianShang_GuiGe);
            }
        }else{
            if(mSP.XianShang_JiaGe>0){
                holder.Txt_JiaGe.setText(mSP.XianShang_JiaGe+"  ");
                holder.Txt_GuiGe.setText("规　格："+ mSP.XianShang_GuiGe);
            }else{
                holder.Txt_JiaGe.setText(mSP.XianXia_JiaGe+"  ");
                holder.Txt_GuiGe.setText("规　格："+ mSP.XianXia_GuiGe);
            }
        }

        // The listener is set again on every bind so it captures this position's item. The item
        // reaches the detail page through a shared static field that is set just before that page
        // starts.
        holder.LL_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去商品详情页查看
                _StaticValue.SP_ShouYe_ShangPin_XuanZhong = mSP;
                VC.StartActivity(Page_ShangPin_ZhanShi.class);
            }
        });

        //最后一个时显示加载更多按钮
        holder.Btn_JiaZai_GengDuo.setVisibility(position==dataList.size()-1?View.VISIBLE:View.GONE);
        // Only the last row shows this button, so mSP here is always the last item. Its
        // ZhanShi_QuanZhong is copied into the shared filter, and then the whole filter is sent.
        holder.Btn_JiaZai_GengDuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加载更多按钮，加载下一页
                _StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian.ZhanShi_QuanZhong=mSP.ZhanShi_QuanZhong;

                String RequestJsonStr= JSON.toJSONString(_StaticValue.SP_ShouYe_ShangPin_ShaiXuan_TiaoJian);
                VC.HttpRequest_PostS("SYSPZS", RequestJsonStr, new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both code 0000 and State true. Anything else shows the
                        // code and message as a toast, and the list is left unchanged.
                        if (VC.responseMsg.Code.equals("0000") &&VC.responseMsg.State){
                            List<MK_SP_ShangPin>dataListGZ = JSONArray.parseArray(VC.responseMsg.RData, MK_SP_ShangPin.class);    //把字符串转成集合
                            //首先判断数据列表是否为0条记录
                            if (dataListGZ.size()==0){
                                // Toasts and the list append are all posted with runOnUiThread, so
                                // dataList is changed and the adapter is notified on the UI
                                // thread.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "没找到更多同类商品，换个筛选条件试试吧", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for(int i=0;i<dataListGZ.size();i++){
                                            // Each returned item is serialised and parsed again
                                            // into a new MK_SP_ShangPin, then appended to the end.
                                            // The notify after the loop redraws the list, which
                                            // moves the load-more button to the new last row.
                                            MK_SP_ShangPin data=JSON.parseObject(JSON.toJSONString(dataListGZ.get(i)), MK_SP_ShangPin.class);
                                            dataList.add(data);
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }else{
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, VC.responseMsg.Code+"："+VC.responseMsg.Msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });

        return convertView;
    }

    private final class ViewHolder{  //Viewholder模式，减少findviewbyid的调用次数，实现模板功能
        LinearLayout LL_Main;
        ImageView Img;
        TextView Txt_ShangPinMing;
        TextView Txt_JiaGe;
        TextView Txt_JuGuoQi_TianShu;
        TextView Txt_GuiGe;
        Button Btn_JiaZai_GengDuo;

        ViewHolder(View view){
            this.LL_Main =  view.findViewById(R.id.LL_Main);
            this.Img =  view.findViewById(R.id.Img);
            this.Txt_ShangPinMing =  view.findViewById(R.id.Txt_ShangPinMing);
            this.Txt_JiaGe =  view.findViewById(R.id.Txt_JiaGe);
            this.Txt_JuGuoQi_TianShu =  view.findViewById(R.id.Txt_JuGuoQi_TianShu);
            this.Txt_GuiGe =  view.findViewById(R.id.Txt_GuiGe);
            this.Btn_JiaZai_GengDuo =  view.findViewById(R.id.Btn_JiaZai_GengDuo);
        }
    }

}
