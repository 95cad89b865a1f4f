/*
 * A plain holder of public references to row views, so list code can find a row's child views once
 * and reuse them. All the fields start as null, so code must assign a field from the row's layout
 * before reading it. Fields for many different row layouts share this one class, such as item
 * rows, orders, trade previews and work images. A given row fills only the fields its own layout
 * contains.
 */
package com.belriria.hjqz.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.utils.widgets.button.FButton;
import com.belriria.utils.widgets.gridview.NoScrollGridView;
import com.belriria.utils.widgets.imageview.CircleImageView;

/**
 * 用于对象复用的类
 */
public class AllHolder {

    public RelativeLayout rl_item; //条目
    public ImageView iv_vip;//是否是VIP商品

    public TextView tv_num;//商品编号
    public TextView tv_price;//金额
    public EditText et_num;//商品编号编辑框

    public TextView tv_good_num;//喜欢数量
    public TextView tv_bad_num;//不喜欢数量

    public NoScrollGridView img_gridview;//图片九宫格
    public TextView tv_content;//内容文字

    public LinearLayout ll_item;//灰色条目底层
    public RadioButton radio;//单选按钮
    public TextView tv_address;//地址
    public TextView tv_copy;//复制

    public TextView tv_delete;//删除

    public ImageView iv_image;//头像
    public TextView tv_count;
    public TextView tv_status;
    public TextView tv_date;


    public TextView tv_order_no;//订单号
    public TextView tv_category;//分类

    public TextView tv_title;//交易预览页面数据
    public EditText et_name;//交易预览页面编辑框
    public EditText et_price;//交易预览页面编辑框
    public RelativeLayout rl_top;//交易去支付
    public RelativeLayout rl_bottom;//交易去支付

    public CircleImageView my_img;
    public ImageView iv_image1;//作品图片1
    public ImageView iv_image2;//作品图片2
    public ImageView iv_image3;//作品图片3
    public ImageView iv_image4;//作品图片4
    public LinearLayout ll_item2;
    public TextView tv_name;//姓名
    public TextView tv_total;//交易额
    public TextView tv_cancel;//取消
    public FButton btn;
    public TextView tv_total2;
    public TextView tv_comment;
    public TextView tv_time; //时间

}
