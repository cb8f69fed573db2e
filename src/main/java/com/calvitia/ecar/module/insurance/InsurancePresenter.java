/*
 * Drives the insurance purchase screen: it checks the vehicle fields read from the view, asks the
 * repository to confirm the VIN, then places an order whose server response carries either WeChat
 * or Alipay payment data, which it hands to PayUtils. The order id kept from that response is
 * later used to report success or to poll the payment status. Region data is turned into a
 * province picker list and a set of preselected indices that are shared with the region screen.
 * onStart must run first, since it builds the WeChat API, the repository and PayUtils that the
 * other methods use.
 */
package com.calvitia.ecar.module.insurance;

import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.AlipayEntity;
import com.calvitia.ecar.entity.Province;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.entity.WxPayEntity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.PayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述: 保险购买Presenter
 */

public class InsurancePresenter extends InsuranceContract.Presenter {
    private ValueAddRespository respository;
    /**
     * Region entities as returned by the server; getRegionList hands out this same list, so
     * callers see any entries added later.
     */
    private List<ProvinceEntity> list=new ArrayList<>();
    private ArrayList<Province> provinceList;
    /**
     * Indices into list of the regions to show as selected; getRegion fills it from initProvince
     * and it is passed on to the region screen.
     */
    private List<Integer> selectList;
    /**
     * Comma-separated keys compared with each entity's l field; it is emptied once applied, so the
     * preselection runs only on the first load that sees it.
     */
    private String initProvince;
    private PayUtils payUtils;
    /**
     * Set by pay from the server response and read by paySucess and checkPaystatus; it is null
     * before any order and after onDestory.
     */
    private String orderId;
    private IWXAPI api;

    @Override
    protected void onStart() {
        // The same app id creates and registers the API, and PayUtils receives this instance, so
        // the install check in payByWeiChat and the payment itself share one client.
        api = WXAPIFactory.createWXAPI(mView.getMyActivity(), "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        selectList = new ArrayList<>();
        respository= Injector.provideRepository(ValueAddRespository.class);
        payUtils=new PayUtils(api,mView.getMyActivity());
        // Alipay results come back through resultListener, which either reports success to the
        // server or tells the view the payment was cancelled.
        payUtils.setResultListener(resultListener);
    }

    /**
     * Fields are checked in order and the method stops at the first failure with a toast; the VIN
     * needs at least 17 characters and the plate at least 6. The pay-method dialog opens only when
     * the server answers "true" (in any case) for the VIN.
     */
    @Override
    public void search() {
        String vinCode=mView.getVinCode();
        if (TextUtils.isEmpty(vinCode)){
            mView.showToast("请输入VIN码", R.mipmap.icon_fail);
            return;
        }
        if (vinCode.length()<17){
            mView.showToast("VIN码必须是17位", R.mipmap.icon_fail);
            return;
        }
        mView.getProvince();
        String licence=mView.getLicence();
        if (TextUtils.isEmpty(licence)){
            mView.showToast("请输入车牌号", R.mipmap.icon_fail);
            return;
        }
        if (licence.length()<6){
            mView.showToast("车牌号必须是6位", R.mipmap.icon_fail);
            return;
        }
        String engine=mView.getEngine();
        if (TextUtils.isEmpty(engine)){
            mView.showToast("请输入发动机号", R.mipmap.icon_fail);
            return;
        }
        String area=mView.getArea();
        if (TextUtils.isEmpty(area)){
            mView.showToast("请选择出险地区", R.mipmap.icon_fail);
            return;
        }
        // Read before the request, so the dialog shows the account's insurance price as it was
        // when search ran, or 0 when that price is null.
        final float price= AccountManager.getAccount().getBaoxianPrice()!=null? AccountManager.getAccount().getBaoxianPrice().floatValue():0;
        Map params=new HashMap();
        params.put("vin",vinCode);
        respository.checkVIN(params, new EmptyDataCallback<String>(){
            @Override
            public void onSuccess(String t) {
                if (t.equalsIgnoreCase("true")){
                    mView.showPaySelectDialog(price);
                }else {
                    mView.showToast("请输入正确的VIN码", R.mipmap.icon_fail);
                }
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });

    }

    public void payByAlipay(AlipayEntity entity){
        // A null entity ends the call without any message to the user.
        if (entity==null)return;
        mView.showToast("正在生成订单，请稍等...",0);
        payUtils.payByAliPay(0.0,entity);
    }
    public void payByWeiChat(WxPayEntity entity){
        // Both an installed client and a minimum supported API level are required before the order
        // toast is shown or the payment starts.
        if (!api.isWXAppInstalled()
                || api.getWXAppSupportAPI() < 0x22000001) {
            mView.showToast("未安装微信或微信版本过低！", R.mipmap.icon_fail);
            return;
        }
        mView.showToast("正在生成订单，请稍等...",0);
        payUtils.payByWechat(0.0,entity);
    }

    @Override
    public void provinceProcess() {
        // provinceList exists only after getRegion has succeeded, so a tap before that gets a
        // please-wait toast instead of a dialog.
        if (provinceList!=null && provinceList.size()>=1){
            mView.showProvinceDialog(provinceList);
        }else {
            mView.showToast("数据加载中，请稍后再试",R.mipmap.icon_fail);
        }
    }

    @Override
    public void provinceItemClickProcess(int position) {
        // position indexes provinceList, which mirrors list one to one, so the dialog must be
        // built from that same list.
        Province ceity=provinceList.get(position);
        String province=ceity.getShortName();
        mView.setProvince(province);
        mView.dismissProvinceDialog();
    }

    @Override
    public void getRegion() {
        respository.getRegion(new DataCallback<List<ProvinceEntity>>() {
            @Override
            public void onSuccess(List<ProvinceEntity> provinceEntities) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                if (provinceEntities!=null){
                    list.addAll(provinceEntities);
                    provinceList=getProvinceList(list);
                    if (list!=null  && !StringUtils.isEmpty(initProvince)){
                        String provinces[]=initProvince.split(",");
                        if (provinces.length>0){
                            selectList.clear();
                        }

                        // Maps each entity's l value to its index in list; with duplicate l values
                        // the later index wins.
                        HashMap<String,Integer> map=new HashMap<>();
                        int provinceSize=list.size();
                        for (int i=0;i<provinceSize;i++){
                            map.put(list.get(i).l,i);
                        }
                        StringBuilder content=new StringBuilder();
                        int size=provinces.length;
                        // Keys with no match are skipped. The matched n values are joined with
                        // commas, e.g. keys at list positions 2 and 5 give
                        // selectList [2, 5].
                        for (int i=0;i<size;i++){
                            if (map.get(provinces[i])!=null){
                                selectList.add(map.get(provinces[i]));
                                if (content.length()>0){
                                    content.append(",");
                                }
                                content.append(list.get(map.get(provinces[i])).n);
                            }
                        }
                        // The view gets the n values of the matched regions as one comma-joined
                        // string, while selectList keeps their indices.
                        mView.setRegion(content.toString());
                        initProvince="";
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    @Override
    public List getRegionList() {
        return list;
    }

    @Override
    public List getSelectList() {
        return selectList;
    }

    /**
     * type is sent as a string and also picks the client: 13 parses the message inside paydata as
     * WeChat data and any other value parses it as Alipay data, so type 13 ends in payByWeiChat
     * and type 1 in payByAlipay.
     */
    @Override
    public void pay(final int type) {
        // The plate sent is the province prefix from the view joined directly to the plate text,
        // with no separator.
        respository.buyBaoXian(mView.getVinCode(),mView.getProvince()+mView.getLicence(), mView.getArea(),
                mView.getEngine(), type + "", new EmptyDataCallback<String>() {

                    @Override
                    public void onSuccess(String t) {
                        LoadingDialogUtils.dismiss(mView.getMyActivity());
                        // Stored before payment starts so that a later success report or status
                        // check can name this order.
                        orderId=JsonUtils.getJSONObjectKeyVal(t,"orderid");
                        String jsonObjectKeyVal=JsonUtils.getJSONObjectKeyVal(t,"paydata");
                        String message=JsonUtils.getJSONObjectKeyVal(jsonObjectKeyVal,"message");
                        if (13==type){
                            WxPayEntity  entity=JsonUtils.json2Object(message,WxPayEntity.class);
                            payByWeiChat(entity);
                        }else {
                            AlipayEntity entity=JsonUtils.json2Object(message,AlipayEntity.class);
                            payByAlipay(entity);
                        }

                    }

                    @Override
                    public void onStart() {
                        LoadingDialogUtils.show(mView.getMyActivity());
                    }
                });
    }

    /**
     * Reports the stored order as paid; the Alipay success callback calls it.
     */
    @Override
    public void paySucess() {
        respository.paySucess(orderId, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    private PayUtils.PayResultListener resultListener=new PayUtils.PayResultListener() {
        @Override
        public void aliPayCallBack() {
            paySucess();
        }

        @Override
        public void aliPayCancle() {
            mView.payCancle();
        }
    };

    @Override
    public void checkPaystatus() {
        // With no order yet, or with the user signed out, there is nothing to check.
        if (StringUtils.isBlank(orderId)){
            return;
        }
        boolean isLogin=AccountManager.isLogin();
        if (!isLogin){
            return;
        }
        respository.getPayStatus(orderId, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String t) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // Only a status of "1" closes the screen; any other answer leaves it open.
                if ("1".equalsIgnoreCase(t)){
                    mView.finishActivity();
                }
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    @Override
    public void getCount() {
        // The count is read from key c of the response and passed to the view as text.
        respository.insuranceCount("CHUNXIAN_TIME", "ThridData.getBaoXianCount", new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String t) {
                String c=JsonUtils.getJSONObjectKeyVal(t,"c");
                mView.setCount(c);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    /**
     * Copies l into the short name and n into the long name, keeping the order of the input so
     * indices match between both lists.
     */
    private ArrayList<Province> getProvinceList(List<ProvinceEntity> list) {
        ArrayList<Province> provinceList=new ArrayList<>();
        for (ProvinceEntity entity : list) {
            Province province=new Province();
            province.setShortName(entity.l);
            province.setLongName(entity.n);
            provinceList.add(province);
        }
        return provinceList;
    }

    @Override
    public void onDestory() {
        // Clearing orderId makes checkPaystatus return early after destruction.
        payUtils.release();
        orderId=null;
    }
}
