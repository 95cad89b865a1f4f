/*
 * Shows the member's verification steps as a list fetched from the server. It gates each step on
 * earlier ones and opens a web page for the chosen step, or runs a face check through an external
 * app for the last row. Each network call stores its reply in the shared appApiResponse field and
 * posts a message code; apiMessage switches on that code, so the codes 1005 to 1009 and 1013 tie
 * each request to its handler. onResume drives the flow: it reloads the list, or, on return from
 * the external app, queries the face check result with the saved bizNo. In every handler, reply
 * status 2 or a specific server message logs the member out.
 */
package com.belriria.hjqz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belriria.hjqz.R;
import com.belriria.hjqz.base.BaseActivity;
import com.belriria.hjqz.bean.app_resp.ContactWayBean;
import com.belriria.hjqz.bean.domain.AuditInfo;
import com.belriria.hjqz.common.AppMemberCommon;
import com.belriria.hjqz.dialog.KefuDialog;
import com.belriria.utils.adapter.CommonAdapter;
import com.belriria.utils.adapter.ViewHolder;
import com.belriria.utils.api.ApiHttpUtils;
import com.belriria.utils.api.GsonUtils;
import com.belriria.utils.api.callback.IOAuthCallBack;
import com.belriria.utils.api.response.AppResponse;
import com.belriria.utils.application.AppCore;
import com.belriria.utils.common.AppCommon;
import com.belriria.utils.manager.AppManager;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.URLEncoder;
import java.util.List;

/**
 * The layout comes from this annotation, and the fields marked ViewInject are filled from views in
 * that layout.
 */
@ContentView(R.layout.authentication)
@SuppressLint("NewApi")
public class AuthenticationActivity extends BaseActivity {

    /**
     * Set to true only after the external app is launched in doVerify. onResume reads it to query
     * the face check result instead of reloading the list, then clears it so the query runs once
     * per launch.
     */
    private boolean begin_check = false;
    /**
     * Member token read in initView; the step page URLs, the face check initialize request and
     * checkStatus append this stored value.
     */
    private String mToken;
    /**
     * Set from the successful initialize reply under code 1005 and reused by the certify request
     * and by checkStatus; it is null until that reply arrives.
     */
    private String bizNo;

    @ViewInject(R.id.iv_message_notice)
    private ImageView iv_message_notice;
    @ViewInject(R.id.lv_authen)
    private ListView listView;
    @ViewInject(R.id.srl_authen)
    private SwipeRefreshLayout swipeRefreshView;

    /**
     * The server's step list plus one appended face row. Click handling indexes it by row
     * position, so positions 0 to 5 each stand for a fixed step.
     */
    private List<AuditInfo.AllAuditBean> allAuditBeanList;
    /**
     * Icons for verified rows, picked by row position, so the entry order follows the row order of
     * the list.
     */
    private int[] checkedImg = {R.drawable.sjrz_rz, R.drawable.zmrz_rz, R.drawable.sfz_rz, R.drawable.grxx_rz, R.drawable.yhk_rz, R.drawable.rlsb_rz};
    /**
     * Same order as checkedImg, used while a row is not yet verified.
     */
    private int[] unCheckedImg = {R.drawable.sjrz_wrz, R.drawable.zmrz_wrz, R.drawable.sfz_wrz, R.drawable.grxx_wrz, R.drawable.yhk_wrz, R.drawable.rlsb_wrz};

    /**
     * The help icon opens the web view with a token-bearing URL. The message icon fetches contact
     * details the first time and later reuses the cached bean.
     */
    @OnClick({R.id.iv_message, R.id.iv_question})
    protected void selectOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_question:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, WebViewActivity.class);
                bundle.putString("title", "帮助中心");
                bundle.putString("url", "https://www.app.example/riridai/api/help.do?token=" +
                        AppMemberCommon.getInstance().getCurrentMember().getToken());
                intent.putExtras(bundle);
                // Every web page launch uses request code 150. The list reload on return comes
                // from onResume, which runs when this screen comes back to the front.
                startActivityForResult(intent, 150);
                break;

            case R.id.iv_message:
                // mContactBean and dialog are both set in the 1013 handler, so the else branch
                // relies on an earlier successful fetch.
                if (mContactBean == null) {
                    getContactWay();
                } else {
                    dialog.showData(mContactBean);
                }
                break;

        }
    }

    /**
     * Only the list click listener is set here; the refresh and scroll setup happens in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before the first status reply, or after a reply that gave no rows, do
                // nothing.
                if (allAuditBeanList == null || allAuditBeanList.size() <= 0) {
                    return;
                }
                AuditInfo.AllAuditBean allAuditBean = allAuditBeanList.get(position);
                Bundle bundle;
                Intent intent;
                // Each step after the first checks the validity flag of an earlier index before it
                // opens. A user cannot skip ahead: tapping row 2 while row 1 is unverified only
                // shows a toast.
                switch (position) {
                    case 0:
                        //手机认证
                        bundle = new Bundle();
                        intent = new Intent(AuthenticationActivity.this, WebViewActivity.class);
                        bundle.putString("title", "手机认证");
                        // An unverified step opens its form page, and a verified one opens the
                        // matching success page with the same token.
                        if (!allAuditBean.isIsValidate()) {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/mobileVerify.do?token=" + mToken);
                        } else {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/mobileVerifySuccess.do?token=" + mToken);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                        break;

                    case 1:
                        //芝麻认证
                        boolean isShouji = allAuditBeanList.get(0).isIsValidate();
                        if (!isShouji) {
                            AppCommon.getInstance().toast("请先进行手机认证");
                            return;
                        }

                        bundle = new Bundle();
                        intent = new Intent(AuthenticationActivity.this, WebViewActivity.class);
                        bundle.putString("title", "帮助中心");
                        if (!allAuditBean.isIsValidate()) {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/zhimaVerify.do?token=" + mToken);
                        } else {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/zhimaVerifySuccess.do?token=" + mToken);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                        break;

                    case 2:
                        //身份认证
                        boolean isZhima = allAuditBeanList.get(1).isIsValidate();
                        if (!isZhima) {
                            AppCommon.getInstance().toast("请先进行芝麻认证");
                            return;
                        }

                        bundle = new Bundle();
                        intent = new Intent(AuthenticationActivity.this, WebViewActivity.class);
                        bundle.putString("title", "身份认证");
                        if (!allAuditBean.isIsValidate()) {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/icardCertification.do?token=" + mToken);
                        } else {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/icardCertificationSuccess.do?token=" + mToken);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                        break;

                    case 3:
                        //个人信息
                        boolean isShenfen = allAuditBeanList.get(2).isIsValidate();
                        if (!isShenfen) {
                            AppCommon.getInstance().toast("请先进行身份认证");
                            return;
                        }

                        bundle = new Bundle();
                        intent = new Intent(AuthenticationActivity.this, WebViewActivity.class);
                        bundle.putString("title", "个人信息");
                        if (!allAuditBean.isIsValidate()) {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/gerenxinxi.do?token=" + mToken);
                        } else {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/gerenxinxiSuccess.do?token=" + mToken);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                        break;
                    case 4:
                        //银行卡/工资卡
                        boolean isGerenxinxi = allAuditBeanList.get(3).isIsValidate();
                        if (!isGerenxinxi) {
                            AppCommon.getInstance().toast("请先填写个人信息");
                            return;
                        }

                        bundle = new Bundle();
                        intent = new Intent(AuthenticationActivity.this, WebViewActivity.class);
                        bundle.putString("title", "银行/工资卡");
                        if (!allAuditBean.isIsValidate()) {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/addBankcard.do?token=" + mToken);
                        } else {
                            bundle.putString("url", "https://www.app.example/riridai/api/appmember/addBankcardSuccess.do?token=" + mToken);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 150);
                        break;
                    case 5:
                        //人脸识别
                        boolean isIdCard = allAuditBeanList.get(2).isIsValidate();
                        if (!isIdCard) {
                            AppCommon.getInstance().toast("请先进行身份认证");
                            return;
                        }
                        boolean isBankCard = allAuditBeanList.get(4).isIsValidate();
                        if (!isBankCard) {
                            AppCommon.getInstance().toast("请先进行银行卡认证");
                            return;
                        }
                        // First of three face check requests. Its reply under code 1005 carries
                        // the bizNo that the certify request and checkStatus both send.
                        RequestParams params = new RequestParams();
                        params.addQueryStringParameter("token", mToken);
                        ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/appmember/zhimaCertificationInitialize.do", params, new IOAuthCallBack() {
                            @Override
                            public void getIOAuthCallBack(AppResponse appResponse) {
                                appApiResponse = appResponse;
                                handler.sendEmptyMessage(1005);
                            }
                        });
                        // The progress dialog is shown once the request is queued, and apiMessage
                        // dismisses it first thing on every reply.
                        showProgressDialog();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        }
    }

    /**
     * Runs for each posted message code and reads the reply that the matching callback stored in
     * appApiResponse.
     */
    @Override
    protected void apiMessage(int what) {
        // Dismissing first closes the dialog for every code; handlers that start another request
        // show it again.
        dismissProgressDialog();
        switch (what) {
            case 1005:
                // On success the data is the bizNo. It is stored before the certify request so
                // that checkStatus can send it after the external app returns.
                if (appApiResponse.getStatus() == 1) {
                    bizNo = appApiResponse.getData();
                    RequestParams params = new RequestParams();
                    params.addQueryStringParameter("bizNo", bizNo);
                    ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/appmember/zhimaCertificationCertify.do", params, new IOAuthCallBack() {
                        @Override
                        public void getIOAuthCallBack(AppResponse appResponse) {
                            appApiResponse = appResponse;
                            handler.sendEmptyMessage(1006);
                        }
                    });
                    showProgressDialog();
                } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                    appSessionErrorLogout(this);
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                break;
            case 1006:
                if (appApiResponse.getStatus() == 1) {
                    // The certify reply's data is a URL, which doVerify hands to the external app
                    // inside an app-scheme link.
                    String url = appApiResponse.getData();
                    doVerify(url);
                } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                    appSessionErrorLogout(this);
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                break;
            case 1007:
                if (appApiResponse.getStatus() == 1) {
                    // The data must equal the string true; any other value shows the server
                    // message. On success the list is reloaded so the face row turns verified.
                    if (appApiResponse.getData().equals("true")) {
                        AppCommon.getInstance().toast("人脸识别成功！");
                        getAuthenticationStatus();
                    } else {
                        AppCommon.getInstance().toast(appApiResponse.getMsg());
                    }
                } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                    appSessionErrorLogout(this);
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                break;
            // The spinner is stopped and member info is requested whatever the reply status. A
            // failed reply still triggers the member info call after its logout or toast.
            case 1008:
                if (swipeRefreshView.isRefreshing()) {
                    swipeRefreshView.setRefreshing(false);
                }
                if (appApiResponse.getStatus() == 1) {
                    // The data is passed through toString before being parsed into AuditInfo.
                    AuditInfo auditInfo = GsonUtils.getInstance().fromJson(appApiResponse.getData().toString(), AuditInfo.class);
                    allAuditBeanList = auditInfo.getAllAudit();
                    // The face row is added only when the server list has rows, and its flag comes
                    // from a separate AuditInfo field. For example, five server steps become six
                    // rows with the face row at position 5. A new adapter is set on each reload.
                    if (allAuditBeanList != null && allAuditBeanList.size() > 0) {
                        AuditInfo.AllAuditBean allAuditBean = new AuditInfo.AllAuditBean();
                        allAuditBean.setIntroduction("人脸识别");
                        allAuditBean.setIsValidate(auditInfo.isFaceVerify());
                        allAuditBeanList.add(allAuditBean);
                        GridAdapter adapter = new GridAdapter(this, allAuditBeanList);
                        listView.setAdapter(adapter);
                    }
                } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                    appSessionErrorLogout(this);
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                //查询会员基本信息
                getMemberInfo();
                break;
            // A successful member info reply is neither parsed nor shown; only failures give
            // feedback.
            case 1009:
                if (appApiResponse.getStatus() != 1) {
                    if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                        appSessionErrorLogout(this);
                    } else {
                        AppCommon.getInstance().toast(appApiResponse.getMsg());
                    }
                }
                break;
            case 1013:
                if (appApiResponse.getStatus() == 1) {
                    // The bean is cached so that later clicks skip the request. The dialog is
                    // built the first time and reused after that.
                    mContactBean = GsonUtils.getInstance().fromJson(appApiResponse.getData().toString(), ContactWayBean.class);
                    if (dialog == null) dialog = new KefuDialog(this);
                    dialog.showData(mContactBean);
                } else if (appApiResponse.getStatus() == 2 || "通过token获得会员编号异常".equals(appApiResponse.getMsg())) {
                    appSessionErrorLogout(this);
                } else {
                    AppCommon.getInstance().toast(appApiResponse.getMsg());
                }
                break;
        }
    }

    /**
     * Null until the 1013 handler succeeds; selectOnClick uses null to decide whether to fetch.
     */
    private ContactWayBean mContactBean;
    /**
     * Created in the 1013 handler and reused by later message clicks.
     */
    private KefuDialog dialog;

    /**
     * 查询会员基本信息
     */
    private void getMemberInfo() {
        RequestParams params = new RequestParams();
        // Reads the token from the current member at call time rather than using mToken.
        params.addQueryStringParameter("token", AppMemberCommon.getInstance().getCurrentMember().getToken());
        ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/appmember/info", params, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                appApiResponse = appResponse;
                handler.sendEmptyMessage(1009);
            }
        });
        showProgressDialog();
    }

    /**
     * 获取认证状态数据
     */
    private void getAuthenticationStatus() {
        // Called from onResume, from pull-to-refresh and after a successful face check; its reply
        // rebuilds the list under code 1008.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", AppMemberCommon.getInstance().getCurrentMember().getToken());
        ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/appmember/infoCertifyProgress", params, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                appApiResponse = appResponse;
                handler.sendEmptyMessage(1008);
            }
        });
        showProgressDialog();
    }

    /**
     * 获取联系方式
     */
    private void getContactWay() {
        RequestParams params = new RequestParams();
        // Sends no parameters, so the request does not carry the member token.
        ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/contactWay", params, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                appApiResponse = appResponse;
                handler.sendEmptyMessage(1013);
            }
        });
        showProgressDialog();
    }

    /**
     * Binds each step row: the title comes from the bean, and the status text, its color and the
     * icon depend on the validity flag.
     */
    class GridAdapter extends CommonAdapter<AuditInfo.AllAuditBean> {

        public GridAdapter(Context context, List<AuditInfo.AllAuditBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_authen_grid_layout;
        }

        @Override
        public void bindView(ViewHolder viewHolder, int position, AuditInfo.AllAuditBean bean) {
            ImageView ivAuthen = (ImageView) viewHolder.findViewById(R.id.iv_authen);
            TextView tvAuthenName = (TextView) viewHolder.findViewById(R.id.tv_authen_name);
            TextView tvAuthen = (TextView) viewHolder.findViewById(R.id.tv_authen);

            tvAuthenName.setText(bean.getIntroduction());
            boolean isValidate = bean.isIsValidate();
            if (isValidate) {
                tvAuthen.setText("已认证");
                // The icon is chosen by row position, not by the step's content, so the list order
                // decides which icon a row shows.
                ivAuthen.setImageResource(checkedImg[position]);
                tvAuthen.setTextColor(getResources().getColor(R.color.text_color_hui));
            } else {
                tvAuthen.setText("点击认证");
                ivAuthen.setImageResource(unCheckedImg[position]);
                // Unverified rows use a fixed red parsed from a hex string rather than a color
                // resource.
                tvAuthen.setTextColor(Color.parseColor("#FF1400"));
            }
        }
    }

    /**
     * If an app handles the scheme, opens it with the certify URL and sets begin_check so that the
     * next onResume queries the result. The progress dialog stays up until then. Otherwise it asks
     * whether to open the download page in a browser.
     */
    private void doVerify(String url) {
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // URL encoding keeps the inner URL's reserved characters from breaking the outer query
            // string.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivity(intent);
            begin_check = true;
            showProgressDialog();
        } else {
            new AlertDialog.Builder(this).setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Asks the package manager for activities that match a VIEW intent on the bare app scheme. Any
     * match counts as installed; a null or empty list counts as missing.
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initView() {
        // Read once during view setup; the later requests in this screen that use mToken send this
        // value.
        mToken = AppMemberCommon.getInstance().getCurrentMember().getToken();
        // Refresh starts disabled, and the scroll listener enables it only while the list rests at
        // its very top.
        swipeRefreshView.setEnabled(false);
        swipeRefreshView.setColorSchemeResources(R.color.app_title_bg_color, R.color.circle_image_color, R.color.text_color_red);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshView.setRefreshing(true);
                getAuthenticationStatus();
            }
        });

        /**只有列表滚动到顶部时才允许下拉刷新*/
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is turned off on every scroll event and back on only when row 0 is first
                // visible and its top sits at zero. For example, row 0 scrolled up by 10 px gives
                // getTop of -10, so refresh stays off.
                swipeRefreshView.setEnabled(false);
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        swipeRefreshView.setEnabled(true);
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == listView.getHeight()) {
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge follows a stored boolean setting and is hidden when the setting is
        // absent.
        if (AppCore.getInstance().getSetting().getBoolean("is_new_mess", false)) {
            iv_message_notice.setVisibility(View.VISIBLE);
        } else {
            iv_message_notice.setVisibility(View.GONE);
        }
        // When returning from the external app, the flag is cleared before checkStatus so that a
        // later resume reloads the list instead of querying again.
        if (begin_check) {
            dismissProgressDialog();
            begin_check = false;
            checkStatus();
        } else {
            getAuthenticationStatus();
        }
    }

    /**
     * Sends the token and the bizNo from the 1005 reply; the reply under code 1007 decides whether
     * the face check passed.
     */
    private void checkStatus() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", mToken);
        params.addQueryStringParameter("bizNo", bizNo);
        ApiHttpUtils.getInstance().doPost("https://www.app.example/riridai/api/appmember/zhimaCertificationQuery.do", params, new IOAuthCallBack() {
            @Override
            public void getIOAuthCallBack(AppResponse appResponse) {
                appApiResponse = appResponse;
                handler.sendEmptyMessage(1007);
            }
        });
        showProgressDialog();
    }

    /* 返回键监听 的变量*/
    private long waitTime = 2000;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // Two back presses within 2000 ms exit the app, while a slower second press restarts
            // the window. Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms show the toast
            // again.
            if ((currentTime - touchTime) > waitTime) {
                AppCommon.getInstance().toast("再点一次退出系统");
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            // Back is always consumed here, so the default back handling never runs for this key.
            return true;
        }// 监听返回键结束
        return super.onKeyDown(keyCode, event);
    }

}
