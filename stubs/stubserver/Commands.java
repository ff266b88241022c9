// Part of the stand-in for the app's own HTTP server (not in the repository): its commands on in-memory data.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.*;
import com.example.linqishipin_dajishi.Package_Models.M_AppInfo;
import com.example.linqishipin_dajishi._Config;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server's commands, as the app's pages send them, on in-memory data, one handler each; part of
 * the stand-in {@link AppServer}. Times are yyyy-MM-dd HH:mm:ss in China time.
 */
class Commands {
    static final ZoneId CHINA = ZoneId.of("GMT+8");
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PAGE = 10;
    static final Map<Integer, String> TKZT = Map.of(0, "", 1, "待商户处理", 2, "待用户处理", 3, "商户拒绝退款",
            4, "客户对退款金额满意", 5, "客户申请平台介入", 9000, "商户拒单", 9999, "客户下单2小时内无条件退款");

    final File files; // uploads: files/ImgZip, files/ImgZip_ShenQing_TuiKuan
    final String appVersion = System.getProperty("stub.appVersion", _Config.Version);
    static final double PUBLISH_FEE = 1.00;

    final Map<String, MK_YH_YongHu> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, MK_SP_ShangPin> products = new LinkedHashMap<>();
    final List<MK_DingDan> orders = new ArrayList<>();
    final List<MK_TX_TiXian> withdrawals = new ArrayList<>();
    final List<MK_TSJY_TouSu_JianYi> complaints = new ArrayList<>();
    final List<MK_JB_JuBao> reports = new ArrayList<>();
    final List<MK_DHMSY_DuiHuanMa_ShiYong_Log> redeemLog = new ArrayList<>();
    final Map<String, Double> redeemCodes = new LinkedHashMap<>();
    final Map<String, M_NeiRong> feePayments = new LinkedHashMap<>(); // DanHao -> content paid for
    final Map<String, String> regions = new LinkedHashMap<>();       // code -> name
    int weight, serial;

    record Ok(String msg, String data) {}

    /** A refusal: another Code, State false and a message the page shows. */
    static class Refuse extends RuntimeException {
        final String code;
        Refuse(String code, String msg) { super(msg); this.code = code; }
    }

    Commands(File dataDir, File files) throws IOException {
        this.files = files;
        for (String[] l : lines(new File(dataDir, "regions.txt"))) regions.put(l[0], l[1]);
        for (String[] l : lines(new File(dataDir, "redeem.txt"))) redeemCodes.put(l[0], Double.parseDouble(l[1]));
    }

    /** Alipay's paid notice, played only by a test through AppServer.markPaid. */
    synchronized void paid(String danHao) {
        MK_DingDan d = orders.stream().filter(o -> o.DanHao.equals(danHao)).findFirst().orElse(null);
        if (d != null) {
            if (d.IsFuKuan) return;
            d.IsFuKuan = true;
            d.FuKuan_ShiJian = now();
            d.ZFB_DanHao = "STUB" + d.DanHao;
            // Gift money is used up only now: all of it when it covered the order (0.01 paid), else the part used.
            MK_YH_YongHu buyer = users.get(d.GID_YH_YongHu_KeHu);
            double used = d.DingDan_ShiFu_JinE <= 0.01 ? d.DingDan_JinE : d.DingDan_JinE - d.DingDan_ShiFu_JinE;
            if (buyer != null) buyer.LiJin = money(Math.max(0, buyer.LiJin - used));
            MK_SP_ShangPin p = products.get(d.GID_SP_ShangPin);
            if (p != null) p.LeiJi_XiaoLiang += d.GouMai_ShuLiang;
            return;
        }
        M_NeiRong n = feePayments.get(danHao);
        if (n == null) throw new IllegalArgumentException("no order or payment with DanHao " + danHao);
        n.IsFuKuan = true;
    }

    synchronized JSONObject run(String cmd, String json, byte[] file) {
        JSONObject r = new JSONObject(true);
        try {
            Ok ok = switch (cmd) {
                case "ZDDL" -> zddl(req(json, MK_YH_YongHu.class));
                case "WXDL" -> wxdl(req(json, MK_YH_YongHu.class));
                case "HQBB" -> hqbb();
                case "SYSPZS" -> syspzs(req(json, MK_SP_ShangPin.class));
                case "SPZSFBLB" -> spzsfblb(req(json, MK_SP_ShangPin.class));
                case "FBSP" -> fbsp(req(json, MK_SP_ShangPin.class));
                case "XGSP" -> xgsp(req(json, MK_SP_ShangPin.class));
                case "SCSPTP" -> scsptp(req(json, MK_SP_ShangPin.class), file);
                case "GAMSG" -> region(0, "", "ShengName", "ShengCode");
                case "GAMSI" -> region(1, req(json, JSONObject.class).getString("ShengCode"), "ShiName", "ShiCode");
                case "GAMQX" -> region(2, req(json, JSONObject.class).getString("ShiCode"), "QuXianName", "QuXianCode");
                case "GAMXZ" -> region(3, req(json, JSONObject.class).getString("QuXianCode"), "XiangZhenName", "XiangZhenCode");
                case "CJDD" -> cjdd(req(json, MK_DingDan.class));
                case "CXFKSBDD" -> cxfksbdd(req(json, MK_DingDan.class));
                case "QRDDFKZT" -> qrddfkzt(req(json, MK_DingDan.class));
                case "GKDDLB" -> orderList(req(json, MK_DingDan.class), true);
                case "SHDDLB" -> orderList(req(json, MK_DingDan.class), false);
                case "QETK" -> qetk(req(json, MK_DingDan.class));
                case "JJDD" -> jjdd(req(json, MK_DingDan.class));
                case "FQTK" -> fqtk(req(json, MK_DingDan.class));
                case "SQTKSCTP" -> sqtksctp(req(json, MK_DingDan.class), file);
                case "CXWXTKSQ" -> cxwxtksq(req(json, MK_DingDan.class));
                case "SHTJTKJE" -> shtjtkje(req(json, MK_DingDan.class));
                case "SHJJTKSQ" -> shjjtksq(req(json, MK_DingDan.class));
                case "KHJSTKJE" -> khjstkje(req(json, MK_DingDan.class));
                case "SQPTJR" -> sqptjr(req(json, MK_DingDan.class));
                case "XGNC" -> xgnc(req(json, MK_YH_YongHu.class));
                case "XGSHDZ" -> xgshdz(req(json, MK_YH_YongHu.class));
                case "MMXG" -> mmxg(req(json, MK_YH_YongHu.class));
                case "SYTX" -> sytx(req(json, MK_TX_TiXian.class));
                case "SYDHM" -> sydhm(req(json, MK_DHMSY_DuiHuanMa_ShiYong_Log.class));
                case "TSJY" -> tsjy(req(json, MK_TSJY_TouSu_JianYi.class));
                case "JBSP" -> jbsp(req(json, MK_JB_JuBao.class));
                case "GGDZFBFK" -> ggdzfbfk(req(json, M_NeiRong.class));
                case "GGDZFBFKCX" -> ggdzfbfkcx(req(json, M_NeiRong.class));
                default -> throw new Refuse("1000", "未知的请求：" + cmd);
            };
            r.put("Code", "0000"); r.put("State", true); r.put("Msg", ok.msg()); r.put("RData", ok.data());
        } catch (Refuse e) {
            r.put("Code", e.code); r.put("State", false); r.put("Msg", e.getMessage()); r.put("RData", "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.put("Code", "1999"); r.put("State", false); r.put("Msg", "服务器内部错误：" + e); r.put("RData", "");
        }
        return r;
    }

    Ok zddl(MK_YH_YongHu q) {
        MK_YH_YongHu u = user(q.GID);
        u.ZuiHou_DengLu_ShiJian = now();
        return new Ok("登录成功", JSON.toJSONString(u));
    }

    /** The WeChat code stands for the WeChat identity: the user bound to it, or a new one. */
    Ok wxdl(MK_YH_YongHu q) {
        if (blank(q.WXCode)) throw new Refuse("1018", "微信授权失败，请重新登录");
        MK_YH_YongHu u = users.values().stream().filter(x -> q.WXCode.equals(x.WXCode)).findFirst().orElse(null);
        if (u == null) {
            u = new MK_YH_YongHu();
            u.GID = UUID.randomUUID().toString();
            u.WXCode = q.WXCode;
            u.NiCheng = "用户" + u.GID.substring(0, 6);
            u.ZhuCe_ShiJian = now();
            users.put(u.GID, u);
        }
        u.ZuiHou_DengLu_ShiJian = now();
        return new Ok("登录成功", JSON.toJSONString(u));
    }

    Ok hqbb() {
        M_AppInfo a = new M_AppInfo();
        a.AppVersion = appVersion;
        return new Ok("已是最新版本信息", JSON.toJSONString(a));
    }

    /** On-sale products matching the filter, highest weight first, one page below the given weight. */
    Ok syspzs(MK_SP_ShangPin f) {
        String name = f.OtherString == null ? "" : f.OtherString.trim();
        List<MK_SP_ShangPin> list = products.values().stream().filter(p -> p.IsShouMai
                        && (f.ID_SPLX_ShangPin_FenLei == 0 || p.ID_SPLX_ShangPin_FenLei == f.ID_SPLX_ShangPin_FenLei)
                        && (f.ShouMai_FangShi == 0 || p.ShouMai_FangShi == 0 || p.ShouMai_FangShi == f.ShouMai_FangShi)
                        && p.ShangPinMing.contains(name)
                        && (f.ZhanShi_QuanZhong <= 0 || p.ZhanShi_QuanZhong < f.ZhanShi_QuanZhong))
                .sorted(Comparator.comparingInt((MK_SP_ShangPin p) -> p.ZhanShi_QuanZhong).reversed())
                .limit(PAGE).toList();
        return new Ok("查询成功", JSON.toJSONString(list));
    }

    Ok spzsfblb(MK_SP_ShangPin q) {
        user(q.GID_YH_YongHu);
        List<MK_SP_ShangPin> list = new ArrayList<>(products.values().stream()
                .filter(p -> p.GID_YH_YongHu.equals(q.GID_YH_YongHu)).toList());
        Collections.reverse(list);
        return new Ok("查询成功", JSON.toJSONString(list));
    }

    Ok fbsp(MK_SP_ShangPin p) {
        user(p.GID_YH_YongHu);
        checkProduct(p);
        p.GID = UUID.randomUUID().toString();
        p.YHGID = p.GID_YH_YongHu;
        p.ChuangJian_ShiJian = now();
        p.ZhanShi_QuanZhong = ++weight;
        p.LeiJi_XiaoLiang = 0;
        p.Img_0 = p.Img_1 = p.Img_2 = p.Img_3 = p.ImgNumber = p.OtherString = ""; // set by SCSPTP
        products.put(p.GID, p);
        return new Ok("商品信息已保存", p.GID);
    }

    /** Updates the owner's product; stored image names, time, weight and sales stay. */
    Ok xgsp(MK_SP_ShangPin p) {
        MK_SP_ShangPin old = product(p.GID);
        if (!old.GID_YH_YongHu.equals(p.GID_YH_YongHu)) throw new Refuse("1020", "只能修改自己发布的商品");
        checkProduct(p);
        p.YHGID = old.GID_YH_YongHu;
        p.ChuangJian_ShiJian = old.ChuangJian_ShiJian;
        p.ZhanShi_QuanZhong = old.ZhanShi_QuanZhong;
        p.LeiJi_XiaoLiang = old.LeiJi_XiaoLiang;
        p.Img_0 = old.Img_0; p.Img_1 = old.Img_1; p.Img_2 = old.Img_2; p.Img_3 = old.Img_3;
        p.ImgNumber = p.OtherString = "";
        products.put(p.GID, p);
        return new Ok("商品信息已修改", p.GID);
    }

    void checkProduct(MK_SP_ShangPin p) {
        if (p.ID_SPLX_ShangPin_FenLei < 1) throw new Refuse("1019", "商品分类未选择");
        if (blank(p.ShangPinMing) || p.ShangPinMing.length() < 2 || p.ShangPinMing.length() > 25)
            throw new Refuse("1019", "商品名应为2~25个字符");
        if (p.ShouMai_FangShi < 0 || p.ShouMai_FangShi > 2) throw new Refuse("1019", "售卖方式不正确");
        if (p.ShouMai_FangShi != 2 && (p.XianShang_JiaGe < 0.01 || p.XianShang_JiaGe > 999.99))
            throw new Refuse("1019", "线上价格可填范围0.01~999.99元");
    }

    Ok scsptp(MK_SP_ShangPin q, byte[] file) {
        MK_SP_ShangPin p = product(q.GID);
        if (!p.GID_YH_YongHu.equals(q.YHGID)) throw new Refuse("1020", "只能修改自己发布的商品");
        String name = save("ImgZip", p.GID, q.ImgNumber, file);
        switch (q.ImgNumber) {
            case "Img_0" -> p.Img_0 = name;
            case "Img_1" -> p.Img_1 = name;
            case "Img_2" -> p.Img_2 = name;
            default -> p.Img_3 = name;
        }
        return new Ok("上传成功", name);
    }

    /** Level 0 provinces, 1 cities, 2 districts, 3 towns under the parent code, as M_Sheng.. M_XiangZhen. */
    Ok region(int level, String parent, String nameKey, String codeKey) {
        String pc = parent == null ? "" : parent;
        List<JSONObject> list = new ArrayList<>();
        regions.forEach((code, name) -> {
            boolean in = switch (level) {
                case 0 -> code.length() == 6 && code.endsWith("0000");
                case 1 -> code.length() == 6 && code.endsWith("00") && !code.endsWith("0000")
                        && pc.length() == 6 && code.startsWith(pc.substring(0, 2));
                case 2 -> code.length() == 6 && !code.endsWith("00") && pc.length() == 6 && code.startsWith(pc.substring(0, 4));
                default -> code.length() > 6 && pc.length() == 6 && code.startsWith(pc);
            };
            if (in) { JSONObject o = new JSONObject(true); o.put(nameKey, name); o.put(codeKey, code); list.add(o); }
        });
        return new Ok("查询成功", JSON.toJSONString(list));
    }

    Ok cjdd(MK_DingDan q) {
        MK_YH_YongHu buyer = user(q.YHGID);
        MK_SP_ShangPin p = product(q.GID_SP_ShangPin);
        if (!p.IsShouMai) throw new Refuse("1004", "该商品已停止售卖");
        if (p.ShouMai_FangShi == 2) throw new Refuse("1005", "该商品仅线下售卖，请到店购买");
        if (q.GouMai_ShuLiang < 1) throw new Refuse("1006", "购买数量最少为1");
        if (blank(q.ShouHuoRen_XingMing) || blank(q.ShouHuoRen_DianHua) || blank(q.ShouHuo_DiZhi))
            throw new Refuse("1006", "请填写完整的收货信息");
        MK_DingDan d = new MK_DingDan();
        d.GID = UUID.randomUUID().toString();
        d.DanHao = d.ZiDingYi_ZFB_DanHao = danHao("DD");
        d.YHGID = d.GID_YH_YongHu_KeHu = buyer.GID;
        d.GID_YH_YongHu_ShangHu = p.GID_YH_YongHu;
        d.GID_SP_ShangPin = p.GID;
        d.ShangPinMing = p.ShangPinMing;
        d.JuGuoQi_TianShu = p.JuGuoQi_TianShu;
        d.XianShang_GuiGe = p.XianShang_GuiGe;
        d.XIanShang_JiaGe = p.XianShang_JiaGe;
        d.GouMai_ShuLiang = q.GouMai_ShuLiang;
        d.DingDan_JinE = money(BigDecimal.valueOf(p.XianShang_JiaGe).multiply(BigDecimal.valueOf(q.GouMai_ShuLiang)).doubleValue());
        d.DingDan_ShiFu_JinE = Math.max(0.01, money(d.DingDan_JinE - buyer.LiJin)); // gift money used at payment
        d.ShouHuoRen_XingMing = q.ShouHuoRen_XingMing;
        d.ShouHuoRen_DianHua = q.ShouHuoRen_DianHua;
        d.ShouHuo_DiZhi = q.ShouHuo_DiZhi;
        d.BeiZhu = q.BeiZhu == null ? "" : q.BeiZhu;
        d.ChuangJian_ShiJian = now();
        orders.add(d);
        JSONObject r = new JSONObject(true);
        r.put("tradeNO", payString(d.DanHao, d.DingDan_ShiFu_JinE, d.ShangPinMing));
        r.put("DanHao", d.DanHao);
        return new Ok("订单已创建", r.toJSONString());
    }

    Ok cxfksbdd(MK_DingDan q) {
        boolean removed = orders.removeIf(d -> !d.IsFuKuan && d.DanHao.equals(q.DanHao) && d.GID_YH_YongHu_KeHu.equals(q.YHGID));
        return new Ok(removed ? "未支付订单已撤销" : "没有需要撤销的订单", "");
    }

    Ok qrddfkzt(MK_DingDan q) {
        MK_DingDan d = orders.stream().filter(o -> o.DanHao.equals(q.DanHao) && o.GID_YH_YongHu_KeHu.equals(q.YHGID))
                .findFirst().orElseThrow(() -> new Refuse("1007", "订单不存在"));
        if (!d.IsFuKuan) throw new Refuse("1201", "未查询到支付结果，订单未支付");
        return new Ok("支付成功", JSON.toJSONString(d));
    }

    /** Paid orders the user bought (buyer) or received (merchant), newest first. */
    Ok orderList(MK_DingDan q, boolean buyer) {
        user(q.YHGID);
        List<MK_DingDan> list = new ArrayList<>(orders.stream().filter(d -> d.IsFuKuan
                && (buyer ? d.GID_YH_YongHu_KeHu : d.GID_YH_YongHu_ShangHu).equals(q.YHGID)).toList());
        Collections.reverse(list);
        return new Ok("查询成功", JSON.toJSONString(list));
    }

    Ok qetk(MK_DingDan q) {
        MK_DingDan d = order(q, true);
        state(d, 0);
        if (!blank(d.KuaiDi_DanHao) || Duration.between(time(d.ChuangJian_ShiJian), LocalDateTime.now(CHINA)).toSeconds() > 7200)
            throw new Refuse("1118", "已超过下单2小时或商品已发货，请发起退款申请");
        refund(d, 9999, d.DingDan_ShiFu_JinE);
        return new Ok("订单已取消，款项将原路退回", "");
    }

    Ok jjdd(MK_DingDan q) {
        MK_DingDan d = order(q, false);
        state(d, 0);
        refund(d, 9000, d.DingDan_ShiFu_JinE);
        return new Ok("已拒接订单，款项将全额退还客户", "");
    }

    Ok fqtk(MK_DingDan q) {
        MK_DingDan d = order(q, true);
        state(d, 0);
        String why = q.KeHu_TuiKuan_ShuoMing == null ? "" : q.KeHu_TuiKuan_ShuoMing;
        if (why.length() < 10 || why.length() > 175) throw new Refuse("1010", "请说明为什么要退款（10~175个字符）");
        d.KeHu_TuiKuan_ShuoMing = why;
        d.TuiKuan_YaoQiu_ChuangJian_ShiJian = now();
        setState(d, 1);
        return new Ok(blank(d.KuaiDi_DanHao) ? "退款申请已提交，等待商户处理" : "退款申请已提交，请上传证明照片", "");
    }

    Ok sqtksctp(MK_DingDan q, byte[] file) {
        MK_DingDan d = order(q, true);
        state(d, 1);
        String name = save("ImgZip_ShenQing_TuiKuan", d.GID, q.ImgNumber, file);
        switch (q.ImgNumber) {
            case "Img_0" -> d.ZhengMing_ZhaoPian_Img_0 = name;
            case "Img_1" -> d.ZhengMing_ZhaoPian_Img_1 = name;
            case "Img_2" -> d.ZhengMing_ZhaoPian_Img_2 = name;
            default -> d.ZhengMing_ZhaoPian_Img_3 = name;
        }
        return new Ok("上传成功", name);
    }

    Ok cxwxtksq(MK_DingDan q) {
        MK_DingDan d = order(q, true);
        state(d, 1);
        setState(d, 0);
        d.KeHu_TuiKuan_ShuoMing = "";
        d.TuiKuan_YaoQiu_ChuangJian_ShiJian = null;
        d.ZhengMing_ZhaoPian_Img_0 = d.ZhengMing_ZhaoPian_Img_1 = d.ZhengMing_ZhaoPian_Img_2 = d.ZhengMing_ZhaoPian_Img_3 = "";
        return new Ok("退款申请已撤销", "");
    }

    Ok shtjtkje(MK_DingDan q) {
        MK_DingDan d = order(q, false);
        state(d, 1);
        if (q.ShangHu_TuiKuan_JinE <= 0 || q.ShangHu_TuiKuan_JinE > d.DingDan_JinE)
            throw new Refuse("1012", "退款金额应大于0且不超过订单金额" + plain(d.DingDan_JinE) + "元");
        d.ShangHu_TuiKuan_JinE = money(q.ShangHu_TuiKuan_JinE);
        setState(d, 2);
        return new Ok("退款金额已提交，等待客户处理", "");
    }

    Ok shjjtksq(MK_DingDan q) {
        MK_DingDan d = order(q, false);
        state(d, 1);
        d.ShangHu_TuiKuan_JinE = 0;
        setState(d, 3);
        return new Ok("已拒绝退款，等待客户处理", "");
    }

    Ok khjstkje(MK_DingDan q) {
        MK_DingDan d = order(q, true);
        state(d, 2, 3);
        refund(d, 4, d.ShangHu_TuiKuan_JinE);
        return new Ok("已接受退款金额" + plain(d.ShiJi_TuiKuan_JinE) + "元，款项将原路退回", "");
    }

    Ok sqptjr(MK_DingDan q) {
        MK_DingDan d = order(q, true);
        state(d, 2, 3);
        setState(d, 5);
        return new Ok("已申请平台介入，请等待平台处理", "");
    }

    Ok xgnc(MK_YH_YongHu q) {
        MK_YH_YongHu u = user(q.GID);
        if (blank(q.NiCheng) || q.NiCheng.length() < 2 || q.NiCheng.length() > 15)
            throw new Refuse("1017", "昵称长度应在2~15个字符");
        u.NiCheng = q.NiCheng;
        return new Ok("昵称修改成功", JSON.toJSONString(u));
    }

    Ok xgshdz(MK_YH_YongHu q) {
        MK_YH_YongHu u = user(q.GID);
        if (blank(q.ShouHuoRen_XingMing) || blank(q.ShouHuoRen_DianHua) || blank(q.ShouHuo_DiZhi))
            throw new Refuse("1001", "请填写完整的收货信息");
        u.ShouHuoRen_XingMing = q.ShouHuoRen_XingMing;
        u.ShouHuoRen_DianHua = q.ShouHuoRen_DianHua;
        u.ShouHuo_DiZhi = q.ShouHuo_DiZhi;
        return new Ok("收货信息已保存", JSON.toJSONString(u));
    }

    Ok mmxg(MK_YH_YongHu q) {
        user(q.GID);
        if (blank(q.XinMiMa)) throw new Refuse("1016", "新密码不能为空");
        passwords.put(q.GID, q.XinMiMa);
        return new Ok("密码修改成功", "");
    }

    /** Takes the amount from ShouYi; 2.5% fee, the rest paid in whole fen. */
    Ok sytx(MK_TX_TiXian q) {
        MK_YH_YongHu u = user(q.YHGID);
        if (q.TiXian_JinE < 1 || q.TiXian_JinE > u.ShouYi) throw new Refuse("1013", "提现金额最少为1元，且不可大于收益");
        BigDecimal arrive = BigDecimal.valueOf(q.TiXian_JinE).multiply(new BigDecimal("0.975")).setScale(2, RoundingMode.FLOOR);
        u.ShouYi = money(u.ShouYi - q.TiXian_JinE);
        MK_TX_TiXian t = new MK_TX_TiXian();
        t.GID = UUID.randomUUID().toString();
        t.ZiDingYi_DanHao = danHao("TX");
        t.CreateTime = now();
        t.TiXian_JinE = money(q.TiXian_JinE);
        t.BeiZhu = "手续费2.5%，实际到账" + arrive.toPlainString() + "元";
        t.YHGID = u.GID;
        withdrawals.add(t);
        return new Ok("提现申请已提交，实际到账" + arrive.toPlainString() + "元", JSON.toJSONString(t));
    }

    Ok sydhm(MK_DHMSY_DuiHuanMa_ShiYong_Log q) {
        MK_YH_YongHu u = user(q.GID_YH_YongHu);
        String code = q.DuiHuanMa == null ? "" : q.DuiHuanMa.trim();
        Double gift = redeemCodes.get(code);
        if (gift == null) throw new Refuse("1014", "兑换码不存在");
        if (redeemLog.stream().anyMatch(l -> l.DuiHuanMa.equals(code))) throw new Refuse("1015", "兑换码已被使用");
        u.LiJin = money(u.LiJin + gift);
        MK_DHMSY_DuiHuanMa_ShiYong_Log l = new MK_DHMSY_DuiHuanMa_ShiYong_Log();
        l.GID_YH_YongHu = u.GID;
        l.DuiHuanMa = code;
        redeemLog.add(l);
        return new Ok("兑换成功，获得礼金" + plain(gift) + "元", JSON.toJSONString(u));
    }

    Ok tsjy(MK_TSJY_TouSu_JianYi q) {
        user(q.YHGID);
        if (blank(q.TouSu_JianYi_NeiRong)) throw new Refuse("1001", "请填写投诉/建议内容");
        q.ChuangJian_SHiJian = now();
        complaints.add(q);
        return new Ok("提交成功，感谢您的反馈", "");
    }

    Ok jbsp(MK_JB_JuBao q) {
        user(q.GID_YH_YongHu_FaQi);
        product(q.GID_SP_ShangPin_BeiJuBao);
        q.JuBao_ShiJian = now();
        reports.add(q);
        return new Ok("举报成功，平台核实后将进行处理", "");
    }

    Ok ggdzfbfk(M_NeiRong q) {
        if (blank(q.GID)) throw new Refuse("1001", "缺少需要支付发布费用的内容");
        q.ZiDingYi_DanHao = danHao("FB");
        q.IsFuKuan = false;
        feePayments.put(q.ZiDingYi_DanHao, q);
        JSONObject r = new JSONObject(true);
        r.put("DanHao", q.ZiDingYi_DanHao);
        r.put("PayString", payString(q.ZiDingYi_DanHao, PUBLISH_FEE, "发布费用"));
        return new Ok("支付订单已创建", r.toJSONString());
    }

    Ok ggdzfbfkcx(M_NeiRong q) {
        M_NeiRong n = feePayments.get(q.ZiDingYi_DanHao);
        if (n == null) throw new Refuse("1007", "支付订单不存在");
        if (!n.IsFuKuan) throw new Refuse("1201", "未查询到支付结果，订单未支付");
        return new Ok("支付成功", JSON.toJSONString(n));
    }

    // ---- helpers ----

    static <T> T req(String json, Class<T> c) {
        try {
            T t = JSON.parseObject(blank(json) ? "{}" : json, c);
            if (t == null) throw new Refuse("1001", "请求数据格式错误");
            return t;
        } catch (JSONException e) {
            throw new Refuse("1001", "请求数据格式错误");
        }
    }

    MK_YH_YongHu user(String gid) {
        MK_YH_YongHu u = gid == null ? null : users.get(gid);
        if (u == null) throw new Refuse("1002", "用户不存在，请重新登录");
        return u;
    }

    MK_SP_ShangPin product(String gid) {
        MK_SP_ShangPin p = gid == null ? null : products.get(gid);
        if (p == null) throw new Refuse("1003", "商品不存在");
        return p;
    }

    /** The paid order named by GID (or DanHao) that belongs to YHGID as buyer or merchant. */
    MK_DingDan order(MK_DingDan q, boolean buyer) {
        MK_DingDan d = orders.stream().filter(o -> blank(q.GID) ? o.DanHao.equals(q.DanHao) : o.GID.equals(q.GID))
                .filter(o -> (buyer ? o.GID_YH_YongHu_KeHu : o.GID_YH_YongHu_ShangHu).equals(q.YHGID))
                .findFirst().orElseThrow(() -> new Refuse("1007", "订单不存在"));
        if (!d.IsFuKuan) throw new Refuse("1008", "订单未支付");
        return d;
    }

    static void state(MK_DingDan d, int... allowed) {
        for (int a : allowed) if (d.TKZTNo == a) return;
        throw new Refuse("1009", "订单当前状态（" + (d.TKZTNo == 0 ? "未退款" : TKZT.get(d.TKZTNo)) + "）不可进行此操作");
    }

    static void setState(MK_DingDan d, int no) {
        d.TKZTNo = no;
        d.TuiKuan_ZhuangTai = TKZT.getOrDefault(no, "");
        d.CaoZuo_ShiJian = now();
    }

    /** Ends the order with a refund of amount. */
    void refund(MK_DingDan d, int no, double amount) {
        setState(d, no);
        d.ShiJi_TuiKuan_JinE = money(amount);
        d.TuiKuan_ShiJian = now();
        d.ZFB_TuiKuan_DanHao = danHao("TK");
    }

    /** Saves an upload as &lt;GID&gt;_Img_N.jpg under files/dir and returns that name. */
    String save(String dir, String gid, String imgNumber, byte[] file) {
        if (imgNumber == null || !imgNumber.matches("Img_[0-3]")) throw new Refuse("1011", "图片序号不正确");
        if (file == null || file.length == 0) throw new Refuse("1011", "未收到图片文件");
        String name = gid + "_" + imgNumber + ".jpg";
        try {
            File d = new File(files, dir);
            d.mkdirs();
            Files.write(new File(d, name).toPath(), file);
        } catch (IOException e) {
            throw new Refuse("1011", "图片保存失败");
        }
        return name;
    }

    /** The stand-in's own unsigned Alipay order string (no signing key exists here). */
    static String payString(String danHao, double amount, String subject) {
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + danHao + "&total_amount="
                + BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "&subject=" + URLEncoder.encode(subject, UTF_8);
    }

    String danHao(String prefix) {
        return prefix + LocalDateTime.now(CHINA).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++serial);
    }

    static String now() { return LocalDateTime.now(CHINA).format(FMT); }

    static LocalDateTime time(String s) { return LocalDateTime.parse(s, FMT); }

    static double money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static String plain(double v) { return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString(); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    /** "a,b" lines of a data file, skipping blanks and # comments; no file gives none. */
    static List<String[]> lines(File f) throws IOException {
        List<String[]> r = new ArrayList<>();
        if (f.isFile()) for (String l : Files.readAllLines(f.toPath(), UTF_8)) {
            l = l.trim();
            if (l.isEmpty() || l.startsWith("#")) continue;
            String[] p = l.split(",", 2);
            if (p.length == 2) r.add(new String[]{p[0].trim(), p[1].trim()});
        }
        return r;
    }
}
