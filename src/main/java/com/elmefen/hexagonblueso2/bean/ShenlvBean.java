/*
 * Holds one row of named values as a mutable bean with a getter and setter for every field and no
 * constructor of its own. A new instance therefore starts with every String null and every int 0
 * and is filled field by field. Besides the single fields it carries six parallel groups, each
 * made of an int switch, a gray string and a content string, told apart only by the suffix 1 to 6.
 * Unlike MessageBean and ShezhiBean it does not implement Serializable, and toString reports only
 * xiangmu behind a fixed label.
 */
package com.elmefen.hexagonblueso2.bean;

public class ShenlvBean {
    /**
     * The int id starts at 0 until setId is called, so this class alone cannot tell a 0 id apart
     * from an unset one.
     */
    private int id;
    private String tianjiashijian;
    private String xiangmu;
    /**
     * A_ to E_ are five separate text fields, distinct from the B, K and R fields below, so getB_
     * and getB read different fields.
     */
    private String A_;
    private String B_;
    private String C_;
    private String D_;
    private String E_;
    private String xianliang;
    /**
     * The min and max values are held as text, and nothing here parses them or checks that min is
     * not above max, so callers must convert and compare them themselves.
     */
    private String min;
    private String max;
    private String biaozhun;
    private String hege;
    private String danwei;

    /**
     * B, K and R are plain text holders read by getB, getK and getR. The setK, setB and setR
     * setters take a lowercase parameter name but write these uppercase fields.
     */
    private String B;
    private String K;
    private String R;
    private String shuoming;
    private String yangpingmingcheng;

    /**
     * This is the first of six identical triples. The switch is an int that defaults to 0, while
     * gray and content stay null until set, so code reading a group must handle null text.
     */
    private int switch1;
    private String gray1;
    private String content1;

    private int switch2;
    private String gray2;
    private String content2;

    private int switch3;
    private String gray3;
    private String content3;

    private int switch4;
    private String gray4;
    private String content4;

    private int switch5;
    private String gray5;
    private String content5;

    private int switch6;
    private String gray6;
    private String content6;

    /**
     * The mode value is free text, and no fixed set of values is enforced here.
     */
    private String mode;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTianjiashijian() {
        return tianjiashijian;
    }

    public void setTianjiashijian(String tianjiashijian) {
        this.tianjiashijian = tianjiashijian;
    }

    public String getXiangmu() {
        return xiangmu;
    }

    public void setXiangmu(String xiangmu) {
        this.xiangmu = xiangmu;
    }

    public String getK() {
        return K;
    }

    public void setK(String k) {
        this.K = k;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        this.B = b;
    }

    public String getR() {
        return R;
    }

    public void setR(String r) {
        this.R = r;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }

    public String getYangpingmingcheng() {
        return yangpingmingcheng;
    }

    public void setYangpingmingcheng(String yangpingmingcheng) {
        this.yangpingmingcheng = yangpingmingcheng;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getA_() {
        return A_;
    }

    public void setA_(String a_) {
        this.A_ = a_;
    }

    public String getB_() {
        return B_;
    }

    public void setB_(String b_) {
        this.B_ = b_;
    }

    public String getC_() {
        return C_;
    }

    public void setC_(String c_) {
        this.C_ = c_;
    }

    public String getD_() {
        return D_;
    }

    public void setD_(String d_) {
        this.D_ = d_;
    }

    public String getE_() {
        return E_;
    }

    public void setE_(String e_) {
        this.E_ = e_;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getXianliang() {
        return xianliang;
    }

    public void setXianliang(String xianliang) {
        this.xianliang = xianliang;
    }

    public String getBiaozhun() {
        return biaozhun;
    }

    public void setBiaozhun(String biaozhun) {
        this.biaozhun = biaozhun;
    }

    public String getHege() {
        return hege;
    }

    public void setHege(String hege) {
        this.hege = hege;
    }

    /**
     * Each numbered accessor reaches only its own group, so moving from group 1 to group 6 in
     * calling code means calling a different method pair rather than passing an index.
     */
    public int getSwitch1() {
        return switch1;
    }

    public void setSwitch1(int switch1) {
        this.switch1 = switch1;
    }

    public String getGray1() {
        return gray1;
    }

    public void setGray1(String gray1) {
        this.gray1 = gray1;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public int getSwitch2() {
        return switch2;
    }

    public void setSwitch2(int switch2) {
        this.switch2 = switch2;
    }

    public String getGray2() {
        return gray2;
    }

    public void setGray2(String gray2) {
        this.gray2 = gray2;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getSwitch3() {
        return switch3;
    }

    public void setSwitch3(int switch3) {
        this.switch3 = switch3;
    }

    public String getGray3() {
        return gray3;
    }

    public void setGray3(String gray3) {
        this.gray3 = gray3;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public int getSwitch4() {
        return switch4;
    }

    public void setSwitch4(int switch4) {
        this.switch4 = switch4;
    }

    public String getGray4() {
        return gray4;
    }

    public void setGray4(String gray4) {
        this.gray4 = gray4;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public int getSwitch5() {
        return switch5;
    }

    public void setSwitch5(int switch5) {
        this.switch5 = switch5;
    }

    public String getGray5() {
        return gray5;
    }

    public void setGray5(String gray5) {
        this.gray5 = gray5;
    }

    public String getContent5() {
        return content5;
    }

    public void setContent5(String content5) {
        this.content5 = content5;
    }

    public int getSwitch6() {
        return switch6;
    }

    public void setSwitch6(int switch6) {
        this.switch6 = switch6;
    }

    public String getGray6() {
        return gray6;
    }

    public void setGray6(String gray6) {
        this.gray6 = gray6;
    }

    public String getContent6() {
        return content6;
    }

    public void setContent6(String content6) {
        this.content6 = content6;
    }

    /**
     * String concatenation turns a null xiangmu into the text null, so this never throws, and it
     * shows no other field.
     */
    @Override
    public String toString() {
        return "bean中的项目===" + getXiangmu();
    }
}
