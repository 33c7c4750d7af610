/*
 * Stores one nested record of text, numbers and lists and has no logic of its own. The root holds
 * twelve sections, and each section is a static nested class with public fields and a getter and
 * setter for each one. Data goes in through the setters or direct field writes and comes out
 * through the getters or direct reads. Nothing computes, validates or copies, so a field read back
 * is exactly the reference or value last written. Unset fields stay null, 0 or false. Nested types
 * never refer to a parent, so any section can be built alone, and no call order is required.
 */
package omg.xingzuo.liba_live.bean;

import java.util.List;

/**
 * The root's twelve sections are independent references, and any of them is null until it is set.
 * The getters return the field with no default filled in, so a reader must check each section
 * before drilling into it. ming_pan_jie_du is the only list at this level; every other section is
 * a single object. There is no declared constructor, so the implicit no-argument one creates an
 * instance with every section empty. The class declares no equals or hashCode, so two beans
 * holding equal data are still unequal.
 */
public class LiveBaziPaipanBean {

    /**
     * 大运
     */
    public DaYunBean da_yun;
    /**
     * 感情婚姻
     */
    public GanQingHunYinBean gan_qing_hun_yin;
    /**
     * 健康
     */
    public JianKangBean jian_kang;
    /**
     * 命格性格
     */
    public MingGeXingGeBean ming_ge_xing_ge;
    /**
     * 命盘
     */
    public MingPanBean ming_pan;
    /**
     * 命盘解读
     */
    public List<MingPanJieDuBean> ming_pan_jie_du;
    /**
     * 流年运势
     */
    public NianYunShiBean nian_yun_shi;
    /**
     * 个人信息
     */
    public SelfBean self;
    /**
     * 事业
     */
    public ShiYeBean shi_ye;
    /**
     * 一生财运
     */
    public YiShengCaiYunBean yi_sheng_cai_yun;
    /**
     * 运势详解
     */
    public YunShiXiangJieBean yun_shi_xiang_jie;
    /**
     * 增改运
     */
    public ZengGaiYunBean zeng_gai_yun;

    /**
     * Every accessor pair in this file follows the JavaBeans pattern. Dropping get or set and
     * lowering the first letter gives back the field name: getDa_yun yields the property da_yun.
     * Introspection-based tools therefore see the same names as the public fields, and renaming a
     * field without its accessors would split one value into two names.
     */
    public DaYunBean getDa_yun() {
        return da_yun;
    }

    public GanQingHunYinBean getGan_qing_hun_yin() {
        return gan_qing_hun_yin;
    }

    public JianKangBean getJian_kang() {
        return jian_kang;
    }

    public MingGeXingGeBean getMing_ge_xing_ge() {
        return ming_ge_xing_ge;
    }

    public MingPanBean getMing_pan() {
        return ming_pan;
    }

    /**
     * This returns the stored list itself, not a copy. Adding to, removing from or clearing the
     * returned list changes what every later caller sees through this bean. On a bean whose list
     * was never set, this returns null rather than an empty list.
     */
    public List<MingPanJieDuBean> getMing_pan_jie_du() {
        return ming_pan_jie_du;
    }

    public NianYunShiBean getNian_yun_shi() {
        return nian_yun_shi;
    }

    public SelfBean getSelf() {
        return self;
    }

    public ShiYeBean getShi_ye() {
        return shi_ye;
    }

    public YiShengCaiYunBean getYi_sheng_cai_yun() {
        return yi_sheng_cai_yun;
    }

    public YunShiXiangJieBean getYun_shi_xiang_jie() {
        return yun_shi_xiang_jie;
    }

    public ZengGaiYunBean getZeng_gai_yun() {
        return zeng_gai_yun;
    }

    /**
     * The setters only assign. They accept null and replace any earlier section without merging,
     * so after two calls to setDa_yun only the second object is reachable from this bean.
     */
    public void setDa_yun(DaYunBean da_yun) {
        this.da_yun = da_yun;
    }

    public void setGan_qing_hun_yin(GanQingHunYinBean gan_qing_hun_yin) {
        this.gan_qing_hun_yin = gan_qing_hun_yin;
    }

    public void setJian_kang(JianKangBean jian_kang) {
        this.jian_kang = jian_kang;
    }

    public void setMing_ge_xing_ge(MingGeXingGeBean ming_ge_xing_ge) {
        this.ming_ge_xing_ge = ming_ge_xing_ge;
    }

    public void setMing_pan(MingPanBean ming_pan) {
        this.ming_pan = ming_pan;
    }

    /**
     * The caller's list reference is kept as is. Later changes the caller makes to that same list
     * object show up here too, because both hold one instance.
     */
    public void setMing_pan_jie_du(List<MingPanJieDuBean> ming_pan_jie_du) {
        this.ming_pan_jie_du = ming_pan_jie_du;
    }

    public void setNian_yun_shi(NianYunShiBean nian_yun_shi) {
        this.nian_yun_shi = nian_yun_shi;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public void setShi_ye(ShiYeBean shi_ye) {
        this.shi_ye = shi_ye;
    }

    public void setYi_sheng_cai_yun(YiShengCaiYunBean yi_sheng_cai_yun) {
        this.yi_sheng_cai_yun = yi_sheng_cai_yun;
    }

    public void setYun_shi_xiang_jie(YunShiXiangJieBean yun_shi_xiang_jie) {
        this.yun_shi_xiang_jie = yun_shi_xiang_jie;
    }

    public void setZeng_gai_yun(ZengGaiYunBean zeng_gai_yun) {
        this.zeng_gai_yun = zeng_gai_yun;
    }

    /**
     * Groups a current entry, a start string and three per-year lists. The three lists are
     * separate objects, and nothing here ties their lengths or order together. A reader that
     * indexes year_gan_zhi, year_number and year_zhu with one shared i must check each size first.
     * For example, with sizes 10, 10 and 9, year_zhu.get(9) throws IndexOutOfBoundsException while
     * the other two lists still return a value.
     */
    public static class DaYunBean {

        /**
         * This field is typed CurrentDaYunBean. That class has the same four fields as YearZhuBean
         * but is a separate class, so an entry taken from year_zhu cannot be assigned here; its
         * fields have to be copied across one by one.
         */
        public CurrentDaYunBean current_da_yun;
        /**
         * Plain text with no enforced format. Anything numeric inside it must be parsed by the
         * caller.
         */
        public String qi_da_yun;
        public List<String> year_gan_zhi;
        /**
         * The elements are boxed Integer, so an element can be null. Unboxing a null element into
         * an int, for example with int n = year_number.get(0), throws NullPointerException.
         */
        public List<Integer> year_number;
        public List<YearZhuBean> year_zhu;

        /**
         * Returns null until a value is supplied, so a chained read such as
         * getCurrent_da_yun().getZhu() throws NullPointerException on an unfilled section.
         */
        public CurrentDaYunBean getCurrent_da_yun() {
            return current_da_yun;
        }

        public String getQi_da_yun() {
            return qi_da_yun;
        }

        public List<String> getYear_gan_zhi() {
            return year_gan_zhi;
        }

        public List<Integer> getYear_number() {
            return year_number;
        }

        public List<YearZhuBean> getYear_zhu() {
            return year_zhu;
        }

        public void setCurrent_da_yun(CurrentDaYunBean current_da_yun) {
            this.current_da_yun = current_da_yun;
        }

        public void setQi_da_yun(String qi_da_yun) {
            this.qi_da_yun = qi_da_yun;
        }

        public void setYear_gan_zhi(List<String> year_gan_zhi) {
            this.year_gan_zhi = year_gan_zhi;
        }

        public void setYear_number(List<Integer> year_number) {
            this.year_number = year_number;
        }

        public void setYear_zhu(List<YearZhuBean> year_zhu) {
            this.year_zhu = year_zhu;
        }

        /**
         * Holds two text values and two int counters. The ints default to 0 when never written, so
         * a reader cannot tell a stored 0 from a missing one.
         */
        public static class CurrentDaYunBean {

            public String lucky;
            /**
             * Because this is an int it never holds null. A value of 0 is both the default and a
             * legal stored value.
             */
            public int zhi_number;
            public int gan_number;
            public String zhu;

            public String getLucky() {
                return lucky;
            }

            public int getZhi_number() {
                return zhi_number;
            }

            public int getGan_number() {
                return gan_number;
            }

            public String getZhu() {
                return zhu;
            }

            public void setLucky(String lucky) {
                this.lucky = lucky;
            }

            /**
             * Accepts any int, negatives included; no range is enforced at this level.
             */
            public void setZhi_number(int zhi_number) {
                this.zhi_number = zhi_number;
            }

            public void setGan_number(int gan_number) {
                this.gan_number = gan_number;
            }

            public void setZhu(String zhu) {
                this.zhu = zhu;
            }
        }

        /**
         * This class repeats the fields of CurrentDaYunBean exactly, but the two are unrelated
         * types. A change to one class's fields is not carried over to the other, so code that
         * treats both alike must be edited in both places.
         */
        public static class YearZhuBean {

            public String lucky;
            public int zhi_number;
            public int gan_number;
            public String zhu;

            public String getLucky() {
                return lucky;
            }

            public int getZhi_number() {
                return zhi_number;
            }

            public int getGan_number() {
                return gan_number;
            }

            public String getZhu() {
                return zhu;
            }

            public void setLucky(String lucky) {
                this.lucky = lucky;
            }

            public void setZhi_number(int zhi_number) {
                this.zhi_number = zhi_number;
            }

            public void setGan_number(int gan_number) {
                this.gan_number = gan_number;
            }

            public void setZhu(String zhu) {
                this.zhu = zhu;
            }
        }
    }

    /**
     * A two-level text section: a title and a list of DecBeanXX entries, each holding its own
     * title and a list of strings. Readers walk dec, then each entry's dec. Both levels need a
     * null check, because nothing here fills in defaults.
     */
    public static class GanQingHunYinBean {

        public String title;
        public List<DecBeanXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXX> dec) {
            this.dec = dec;
        }

        /**
         * This class has the same shape as DecBeanXXX, DecBeanXXXXX, DecBeanXXXXXX,
         * DecBeanXXXXXXXX and MingPanJieDuBean, yet each is its own class with no shared supertype
         * besides Object. A helper that renders any of them must therefore be written against the
         * fields, or once per type.
         */
        public static class DecBeanXX {

            public String title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * Laid out like GanQingHunYinBean, but its entries are DecBeanXXXXX. Entry lists from the two
     * sections cannot be moved between them without copying each title and dec.
     */
    public static class JianKangBean {

        public String title;
        public List<DecBeanXXXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXXXX> dec) {
            this.dec = dec;
        }

        /**
         * An innermost entry: one title and one list of strings, stored by reference.
         */
        public static class DecBeanXXXXX {

            public String title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * Three levels deep, unlike the sibling sections. Each DecBeanX entry holds one DecBean object
     * rather than a list, and that object holds the strings. The text for entry i therefore sits
     * at dec.get(i).dec.dec, and a null at any of those three steps stops the walk.
     */
    public static class MingGeXingGeBean {

        public String title;
        public List<DecBeanX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanX> dec) {
            this.dec = dec;
        }

        public static class DecBeanX {

            /**
             * A single nested object, not a list. When it is null, only the title can be read for
             * this entry.
             */
            public DecBean dec;
            public String title;

            public DecBean getDec() {
                return dec;
            }

            public String getTitle() {
                return title;
            }

            public void setDec(DecBean dec) {
                this.dec = dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * The innermost level. Its dec is the only List of String in this section.
             */
            public static class DecBean {

                public String title;
                public List<String> dec;

                public String getTitle() {
                    return title;
                }

                public List<String> getDec() {
                    return dec;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setDec(List<String> dec) {
                    this.dec = dec;
                }
            }
        }
    }

    /**
     * The largest section, with twenty fields. Most of its sub-beans are keyed by the same seven
     * positions: year, month, day, hour, ming_gong, shen_gong and tai_yuan. ZhiWuXingBean and
     * GanWuXingBean carry only the first four. DiZhiShiShenBean and GanZhiBean have no content
     * list. Code that loops over positions must therefore choose the key set for each bean instead
     * of assuming all seven plus content exist everywhere.
     */
    public static class MingPanBean {

        public KongWangBean kong_wang;
        public NaYinBean na_yin;
        /**
         * ri_kong, wang_xiang_xiu_qiu_si and tai_yun are plain strings sitting beside the
         * structured beans. They are stored and returned unparsed, so any inner structure is left
         * for the reader to split.
         */
        public String ri_kong;
        public ShenShaBean shen_sha;
        public ShiErChangShengBean shi_er_chang_sheng;
        public GanBean gan;
        public DiZhiShiShenBean di_zhi_shi_shen;
        public String wang_xiang_xiu_qiu_si;
        public GanZhiBean gan_zhi;
        public TianGanShiShenBean tian_gan_shi_shen;
        public CangGanBean cang_gan;
        public WuXingWeightBean wu_xing_weight;
        public XiYongShenBean xi_yong_shen;
        public ZhiWuXingBean zhi_wu_xing;
        /**
         * A flat list of strings, unlike the position-keyed beans around it. Its order is whatever
         * the setter received, and its elements are not tied to any position field.
         */
        public List<String> di_zhi_guan_xi;
        public CangGanShiShenBean cang_gan_shi_shen;
        /**
         * Same handling as di_zhi_guan_xi: a separate flat list, stored by reference and possibly
         * null.
         */
        public List<String> tian_gan_guan_xi;
        public GanWuXingBean gan_wu_xing;
        public ZhiBean zhi;
        public String tai_yun;

        public KongWangBean getKong_wang() {
            return kong_wang;
        }

        public NaYinBean getNa_yin() {
            return na_yin;
        }

        public String getRi_kong() {
            return ri_kong;
        }

        public ShenShaBean getShen_sha() {
            return shen_sha;
        }

        public ShiErChangShengBean getShi_er_chang_sheng() {
            return shi_er_chang_sheng;
        }

        public GanBean getGan() {
            return gan;
        }

        public DiZhiShiShenBean getDi_zhi_shi_shen() {
            return di_zhi_shi_shen;
        }

        public String getWang_xiang_xiu_qiu_si() {
            return wang_xiang_xiu_qiu_si;
        }

        public GanZhiBean getGan_zhi() {
            return gan_zhi;
        }

        public TianGanShiShenBean getTian_gan_shi_shen() {
            return tian_gan_shi_shen;
        }

        public CangGanBean getCang_gan() {
            return cang_gan;
        }

        public WuXingWeightBean getWu_xing_weight() {
            return wu_xing_weight;
        }

        public XiYongShenBean getXi_yong_shen() {
            return xi_yong_shen;
        }

        public ZhiWuXingBean getZhi_wu_xing() {
            return zhi_wu_xing;
        }

        public List<String> getDi_zhi_guan_xi() {
            return di_zhi_guan_xi;
        }

        public CangGanShiShenBean getCang_gan_shi_shen() {
            return cang_gan_shi_shen;
        }

        public List<String> getTian_gan_guan_xi() {
            return tian_gan_guan_xi;
        }

        public GanWuXingBean getGan_wu_xing() {
            return gan_wu_xing;
        }

        public ZhiBean getZhi() {
            return zhi;
        }

        public String getTai_yun() {
            return tai_yun;
        }

        public void setKong_wang(KongWangBean kong_wang) {
            this.kong_wang = kong_wang;
        }

        public void setNa_yin(NaYinBean na_yin) {
            this.na_yin = na_yin;
        }

        public void setRi_kong(String ri_kong) {
            this.ri_kong = ri_kong;
        }

        public void setShen_sha(ShenShaBean shen_sha) {
            this.shen_sha = shen_sha;
        }

        public void setShi_er_chang_sheng(ShiErChangShengBean shi_er_chang_sheng) {
            this.shi_er_chang_sheng = shi_er_chang_sheng;
        }

        public void setGan(GanBean gan) {
            this.gan = gan;
        }

        public void setDi_zhi_shi_shen(DiZhiShiShenBean di_zhi_shi_shen) {
            this.di_zhi_shi_shen = di_zhi_shi_shen;
        }

        public void setWang_xiang_xiu_qiu_si(String wang_xiang_xiu_qiu_si) {
            this.wang_xiang_xiu_qiu_si = wang_xiang_xiu_qiu_si;
        }

        public void setGan_zhi(GanZhiBean gan_zhi) {
            this.gan_zhi = gan_zhi;
        }

        public void setTian_gan_shi_shen(TianGanShiShenBean tian_gan_shi_shen) {
            this.tian_gan_shi_shen = tian_gan_shi_shen;
        }

        public void setCang_gan(CangGanBean cang_gan) {
            this.cang_gan = cang_gan;
        }

        public void setWu_xing_weight(WuXingWeightBean wu_xing_weight) {
            this.wu_xing_weight = wu_xing_weight;
        }

        public void setXi_yong_shen(XiYongShenBean xi_yong_shen) {
            this.xi_yong_shen = xi_yong_shen;
        }

        public void setZhi_wu_xing(ZhiWuXingBean zhi_wu_xing) {
            this.zhi_wu_xing = zhi_wu_xing;
        }

        public void setDi_zhi_guan_xi(List<String> di_zhi_guan_xi) {
            this.di_zhi_guan_xi = di_zhi_guan_xi;
        }

        public void setCang_gan_shi_shen(CangGanShiShenBean cang_gan_shi_shen) {
            this.cang_gan_shi_shen = cang_gan_shi_shen;
        }

        public void setTian_gan_guan_xi(List<String> tian_gan_guan_xi) {
            this.tian_gan_guan_xi = tian_gan_guan_xi;
        }

        public void setGan_wu_xing(GanWuXingBean gan_wu_xing) {
            this.gan_wu_xing = gan_wu_xing;
        }

        public void setZhi(ZhiBean zhi) {
            this.zhi = zhi;
        }

        public void setTai_yun(String tai_yun) {
            this.tai_yun = tai_yun;
        }

        /**
         * Seven position strings plus a content list. Nothing links content to the seven fields,
         * so a reader cannot assume content.size() is 7 or that content.get(0) equals year. Each
         * must be read on its own terms.
         */
        public static class KongWangBean {

            public String year;
            public String month;
            public String hour;
            public String day;
            public String ming_gong;
            public String shen_gong;
            public String tai_yuan;
            /**
             * Here content is a List of String, whereas ShenShaBean, CangGanBean and
             * CangGanShiShenBean declare content as a list of lists. Code shared across these
             * beans cannot use one content type for all of them.
             */
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHour() {
                return hour;
            }

            public String getDay() {
                return day;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Same eight fields as KongWangBean, ShiErChangShengBean, GanBean and ZhiBean. Because
         * these are separate classes, adding a field to one layout does not change the others.
         */
        public static class NaYinBean {

            public String year;
            public String month;
            public String hour;
            public String day;
            public String ming_gong;
            public String shen_gong;
            public String tai_yuan;
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHour() {
                return hour;
            }

            public String getDay() {
                return day;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Another seven-position bean with a content list. It has no inheritance link to the
         * others of the same layout.
         */
        public static class ShiErChangShengBean {

            public String year;
            public String month;
            public String hour;
            public String day;
            public String ming_gong;
            public String shen_gong;
            public String tai_yuan;
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHour() {
                return hour;
            }

            public String getDay() {
                return day;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Uses per-position sub-beans instead of strings. Each of the seven positions has its own
         * class, and all seven classes carry day_zhi, month_zhi, year_zhi and day_gan. content is
         * a list of string lists. The seven classes differ only in day_gan's element type:
         * TaiYuanBean, MonthBean and YearBean use List of String, while the other four use List of
         * wildcard.
         */
        public static class ShenShaBean {

            public TaiYuanBean tai_yuan;
            public ShenGongBean shen_gong;
            public MingGongBean ming_gong;
            public MonthBean month;
            public HourBean hour;
            public DayBean day;
            public YearBean year;
            /**
             * Two levels of lists. An inner list may itself be null or empty, so check both levels
             * before calling content.get(i).get(0).
             */
            public List<List<String>> content;

            public TaiYuanBean getTai_yuan() {
                return tai_yuan;
            }

            public ShenGongBean getShen_gong() {
                return shen_gong;
            }

            public MingGongBean getMing_gong() {
                return ming_gong;
            }

            public MonthBean getMonth() {
                return month;
            }

            public HourBean getHour() {
                return hour;
            }

            public DayBean getDay() {
                return day;
            }

            public YearBean getYear() {
                return year;
            }

            public List<List<String>> getContent() {
                return content;
            }

            public void setTai_yuan(TaiYuanBean tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setShen_gong(ShenGongBean shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setMing_gong(MingGongBean ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setMonth(MonthBean month) {
                this.month = month;
            }

            public void setHour(HourBean hour) {
                this.hour = hour;
            }

            public void setDay(DayBean day) {
                this.day = day;
            }

            public void setYear(YearBean year) {
                this.year = year;
            }

            public void setContent(List<List<String>> content) {
                this.content = content;
            }

            /**
             * One of the three position classes here whose day_gan is typed as List of String, so
             * its elements read as String without a cast.
             */
            public static class TaiYuanBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                /**
                 * Typed elements: a String can be added through this reference, unlike the
                 * wildcard day_gan fields in the sibling classes.
                 */
                public List<String> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<String> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<String> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * day_gan here is a List of wildcard. Elements come back as Object, and only null can
             * be added through this reference. Code that fills it must first build a concretely
             * typed list and then pass that list to setDay_gan.
             */
            public static class ShenGongBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<?> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                /**
                 * The wildcard return type means a caller must cast each element or call toString
                 * on it. A cast to String throws ClassCastException if the stored list holds
                 * elements of another type.
                 */
                public List<?> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                /**
                 * Accepts a list of any element type, for example List of Integer as readily as
                 * List of String, because a wildcard parameter matches both. The element type
                 * therefore is not checked at this point.
                 */
                public void setDay_gan(List<?> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * Field-for-field the same as ShenGongBean, including the wildcard day_gan, but a
             * separate class.
             */
            public static class MingGongBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<?> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<?> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<?> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * Matches TaiYuanBean's layout, including the typed day_gan list.
             */
            public static class MonthBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<String> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<String> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<String> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * Uses the wildcard day_gan, like ShenGongBean, MingGongBean and DayBean.
             */
            public static class HourBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<?> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<?> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<?> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * Also uses the wildcard day_gan, so reads yield Object and writes go through
             * setDay_gan.
             */
            public static class DayBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<?> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<?> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<?> day_gan) {
                    this.day_gan = day_gan;
                }
            }

            /**
             * The third position class with a typed day_gan, matching TaiYuanBean and MonthBean.
             */
            public static class YearBean {

                public String day_zhi;
                public String month_zhi;
                public String year_zhi;
                public List<String> day_gan;

                public String getDay_zhi() {
                    return day_zhi;
                }

                public String getMonth_zhi() {
                    return month_zhi;
                }

                public String getYear_zhi() {
                    return year_zhi;
                }

                public List<String> getDay_gan() {
                    return day_gan;
                }

                public void setDay_zhi(String day_zhi) {
                    this.day_zhi = day_zhi;
                }

                public void setMonth_zhi(String month_zhi) {
                    this.month_zhi = month_zhi;
                }

                public void setYear_zhi(String year_zhi) {
                    this.year_zhi = year_zhi;
                }

                public void setDay_gan(List<String> day_gan) {
                    this.day_gan = day_gan;
                }
            }
        }

        /**
         * The seven-position-plus-content layout again. Each position is a single string, and
         * content is an independent list with no enforced relation to those strings.
         */
        public static class GanBean {

            public String year;
            public String month;
            public String hour;
            public String day;
            public String ming_gong;
            public String shen_gong;
            public String tai_yuan;
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHour() {
                return hour;
            }

            public String getDay() {
                return day;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Seven position strings with no content list. The fields are declared in a different
         * order from GanBean; the fields are reached by name, so nothing here depends on that
         * order.
         */
        public static class DiZhiShiShenBean {

            public String year;
            public String hour;
            public String ming_gong;
            public String month;
            public String shen_gong;
            public String day;
            public String tai_yuan;

            public String getYear() {
                return year;
            }

            public String getHour() {
                return hour;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getMonth() {
                return month;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getDay() {
                return day;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }
        }

        /**
         * Same seven strings as DiZhiShiShenBean and likewise without content. Passing one of
         * these where the other is expected does not compile.
         */
        public static class GanZhiBean {

            public String year;
            public String hour;
            public String ming_gong;
            public String month;
            public String shen_gong;
            public String day;
            public String tai_yuan;

            public String getYear() {
                return year;
            }

            public String getHour() {
                return hour;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getMonth() {
                return month;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getDay() {
                return day;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }
        }

        /**
         * Seven position strings plus content, the same as GanBean apart from declaration order.
         */
        public static class TianGanShiShenBean {

            public String year;
            public String hour;
            public String ming_gong;
            public String month;
            public String shen_gong;
            public String day;
            public String tai_yuan;
            /**
             * content here is a List of String, independent of the seven position strings above
             * it.
             */
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getHour() {
                return hour;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getMonth() {
                return month;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getDay() {
                return day;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Every position here is a List of String rather than a single string, and content is a
         * list of lists. A position can therefore hold zero, one or several entries. For example,
         * with year = [a, b], year.get(1) returns b and year.get(2) throws
         * IndexOutOfBoundsException.
         */
        public static class CangGanBean {

            public List<String> year;
            public List<String> month;
            public List<String> hour;
            public List<String> day;
            /**
             * Nested lists with no enforced size. The inner list at index i is not guaranteed to
             * match any position list, so read each one independently.
             */
            public List<List<String>> content;
            public List<String> ming_gong;
            public List<String> shen_gong;
            public List<String> tai_yuan;

            public List<String> getYear() {
                return year;
            }

            public List<String> getMonth() {
                return month;
            }

            public List<String> getHour() {
                return hour;
            }

            public List<String> getDay() {
                return day;
            }

            /**
             * Returns the outer list by reference. Changes to it or to any inner list are visible
             * through this bean.
             */
            public List<List<String>> getContent() {
                return content;
            }
            public void setContent(List<List<String>> content) {
                this.content = content;
            }
            public List<String> getMing_gong() {
                return ming_gong;
            }
            public List<String> getShen_gong() {
                return shen_gong;
            }
            public List<String> getTai_yuan() {
                return tai_yuan;
            }
            public void setYear(List<String> year) {
                this.year = year;
            }

            public void setMonth(List<String> month) {
                this.month = month;
            }

            public void setHour(List<String> hour) {
                this.hour = hour;
            }

            public void setDay(List<String> day) {
                this.day = day;
            }

            public void setMing_gong(List<String> ming_gong) {
                this.ming_gong = ming_gong;
            }
            public void setShen_gong(List<String> shen_gong) {
                this.shen_gong = shen_gong;
            }
            public void setTai_yuan(List<String> tai_yuan) {
                this.tai_yuan = tai_yuan;
            }
        }

        /**
         * Fifteen numeric fields, each named by one character. Twelve are double. 乙, 癸 and 辛 are
         * int, so they hold whole values only, and their getters and setters take and return int.
         * Code that sums or compares all fifteen should read them as double: 乙 = 2 widens to 2.0
         * without loss.
         */
        public static class WuXingWeightBean {

            public double 金;
            public double 丙;
            /**
             * Declared int while most neighbours are double. Storing a double here needs an
             * explicit cast, which drops the fraction, so (int) 2.9 becomes 2.
             */
            public int 乙;
            public double 土;
            public double 壬;
            public double 己;
            public double 庚;
            public double 戊;
            public double 木;
            public double 水;
            public double 火;
            public double 甲;
            public double 丁;
            public int 癸;
            public int 辛;

            /**
             * The getters return primitives, so an unset weight reads as 0.0, or 0 for the int
             * fields, and never as null. A missing weight and a stored zero look the same.
             */
            public double get金() {
                return 金;
            }

            public double get丙() {
                return 丙;
            }

            public int get乙() {
                return 乙;
            }

            public double get土() {
                return 土;
            }

            public double get壬() {
                return 壬;
            }

            public double get己() {
                return 己;
            }

            public double get庚() {
                return 庚;
            }

            public double get戊() {
                return 戊;
            }

            public double get木() {
                return 木;
            }

            public double get水() {
                return 水;
            }

            public double get火() {
                return 火;
            }

            public double get甲() {
                return 甲;
            }

            public double get丁() {
                return 丁;
            }

            public int get癸() {
                return 癸;
            }

            public int get辛() {
                return 辛;
            }

            public void set金(double 金) {
                this.金 = 金;
            }

            public void set丙(double 丙) {
                this.丙 = 丙;
            }

            /**
             * Takes an int, so a caller holding a double must cast and accept truncation. For
             * example, set乙((int) 3.7) stores 3.
             */
            public void set乙(int 乙) {
                this.乙 = 乙;
            }

            public void set土(double 土) {
                this.土 = 土;
            }

            public void set壬(double 壬) {
                this.壬 = 壬;
            }

            public void set己(double 己) {
                this.己 = 己;
            }

            public void set庚(double 庚) {
                this.庚 = 庚;
            }

            public void set戊(double 戊) {
                this.戊 = 戊;
            }

            public void set木(double 木) {
                this.木 = 木;
            }

            public void set水(double 水) {
                this.水 = 水;
            }

            public void set火(double 火) {
                this.火 = 火;
            }

            public void set甲(double 甲) {
                this.甲 = 甲;
            }

            public void set丁(double 丁) {
                this.丁 = 丁;
            }

            public void set癸(int 癸) {
                this.癸 = 癸;
            }

            public void set辛(int 辛) {
                this.辛 = 辛;
            }
        }

        /**
         * Mixes text results with numeric breakdowns. score has five components: m, t, h, j and s.
         * diff_total's score carries m, t and h, and same_total's score carries j and s, each with
         * its own total. wu_xing_number holds five int counts under the same five letters. The
         * class computes nothing, so any relation between the parts, score and the totals is set
         * by whoever fills it.
         */
        public static class XiYongShenBean {

            public String xi_yong_shen;
            public ScoreBean score;
            public String ji_shen;
            public DiffTotalBean diff_total;
            public SameTotalBean same_total;
            public String ba_zi_qiang_ruo;
            public WuXingNumberBean wu_xing_number;
            /**
             * A primitive double, so it reads 0.0 when never set.
             */
            public double zong_he_de_fen;

            public String getXi_yong_shen() {
                return xi_yong_shen;
            }

            public ScoreBean getScore() {
                return score;
            }

            public String getJi_shen() {
                return ji_shen;
            }

            public DiffTotalBean getDiff_total() {
                return diff_total;
            }

            public SameTotalBean getSame_total() {
                return same_total;
            }

            public String getBa_zi_qiang_ruo() {
                return ba_zi_qiang_ruo;
            }

            public WuXingNumberBean getWu_xing_number() {
                return wu_xing_number;
            }

            public double getZong_he_de_fen() {
                return zong_he_de_fen;
            }

            public void setXi_yong_shen(String xi_yong_shen) {
                this.xi_yong_shen = xi_yong_shen;
            }

            public void setScore(ScoreBean score) {
                this.score = score;
            }

            public void setJi_shen(String ji_shen) {
                this.ji_shen = ji_shen;
            }

            public void setDiff_total(DiffTotalBean diff_total) {
                this.diff_total = diff_total;
            }

            public void setSame_total(SameTotalBean same_total) {
                this.same_total = same_total;
            }

            public void setBa_zi_qiang_ruo(String ba_zi_qiang_ruo) {
                this.ba_zi_qiang_ruo = ba_zi_qiang_ruo;
            }

            public void setWu_xing_number(WuXingNumberBean wu_xing_number) {
                this.wu_xing_number = wu_xing_number;
            }

            public void setZong_he_de_fen(double zong_he_de_fen) {
                this.zong_he_de_fen = zong_he_de_fen;
            }

            /**
             * s is an int while m, t, h and j are doubles. Summing all five mixes types, and Java
             * widens s to double. With m = 1.5 and s = 2, m + s is 3.5.
             */
            public static class ScoreBean {

                public double m;
                public double t;
                public double h;
                public double j;
                /**
                 * Whole numbers only; assigning a double value needs a truncating cast.
                 */
                public int s;

                public double getM() {
                    return m;
                }

                public double getT() {
                    return t;
                }

                public double getH() {
                    return h;
                }

                public double getJ() {
                    return j;
                }

                public int getS() {
                    return s;
                }

                public void setM(double m) {
                    this.m = m;
                }

                public void setT(double t) {
                    this.t = t;
                }

                public void setH(double h) {
                    this.h = h;
                }

                public void setJ(double j) {
                    this.j = j;
                }

                public void setS(int s) {
                    this.s = s;
                }
            }

            /**
             * Pairs a three-part score with a double total. Both are stored as given, and total is
             * not derived from score.
             */
            public static class DiffTotalBean {

                public ScoreBeanXX score;
                public double total;

                public ScoreBeanXX getScore() {
                    return score;
                }

                public double getTotal() {
                    return total;
                }

                public void setScore(ScoreBeanXX score) {
                    this.score = score;
                }

                public void setTotal(double total) {
                    this.total = total;
                }

                /**
                 * Only m, t and h, all double. There is no j or s here, unlike ScoreBean.
                 */
                public static class ScoreBeanXX {

                    public double m;
                    public double t;
                    public double h;

                    public double getM() {
                        return m;
                    }

                    public double getT() {
                        return t;
                    }

                    public double getH() {
                        return h;
                    }

                    public void setM(double m) {
                        this.m = m;
                    }

                    public void setT(double t) {
                        this.t = t;
                    }

                    public void setH(double h) {
                        this.h = h;
                    }
                }
            }

            /**
             * Pairs a two-part score with a double total, stored without any cross-check.
             */
            public static class SameTotalBean {

                public ScoreBeanX score;
                public double total;

                public ScoreBeanX getScore() {
                    return score;
                }

                public double getTotal() {
                    return total;
                }

                public void setScore(ScoreBeanX score) {
                    this.score = score;
                }

                public void setTotal(double total) {
                    this.total = total;
                }

                /**
                 * j is double and s is int, with the same types as the fields of the same names in
                 * ScoreBean.
                 */
                public static class ScoreBeanX {

                    public double j;
                    public int s;

                    public double getJ() {
                        return j;
                    }

                    public int getS() {
                        return s;
                    }

                    public void setJ(double j) {
                        this.j = j;
                    }

                    public void setS(int s) {
                        this.s = s;
                    }
                }
            }

            /**
             * All five counts are int, including m, t, h and j, which are double in ScoreBean.
             * Copying a value from ScoreBean.m into this m needs a cast that truncates, so 3.7
             * becomes 3. All five read 0 when never set.
             */
            public static class WuXingNumberBean {

                public int m;
                public int t;
                public int j;
                public int h;
                public int s;

                public int getM() {
                    return m;
                }

                public int getT() {
                    return t;
                }

                public int getJ() {
                    return j;
                }

                public int getH() {
                    return h;
                }

                public int getS() {
                    return s;
                }

                public void setM(int m) {
                    this.m = m;
                }

                public void setT(int t) {
                    this.t = t;
                }

                public void setJ(int j) {
                    this.j = j;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public void setS(int s) {
                    this.s = s;
                }
            }
        }

        /**
         * Has only year, month, day and hour, with no ming_gong, shen_gong, tai_yuan or content. A
         * position loop written for the seven-key beans would call accessors this class lacks,
         * which fails to compile.
         */
        public static class ZhiWuXingBean {

            public String year;
            public String hour;
            public String month;
            public String day;

            public String getYear() {
                return year;
            }

            public String getHour() {
                return hour;
            }

            public String getMonth() {
                return month;
            }

            public String getDay() {
                return day;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }

        /**
         * Same eight-field layout as CangGanBean, with list positions and nested content, but a
         * separate type. Its accessors are declared in a different order, which does not affect
         * how they are called.
         */
        public static class CangGanShiShenBean {

            public List<String> year;
            public List<String> month;
            public List<String> hour;
            public List<String> day;
            public List<List<String>> content;
            public List<String> ming_gong;
            public List<String> shen_gong;
            public List<String> tai_yuan;

            /**
             * Returns the nested content list by reference, or null when unset.
             */
            public List<List<String>> getContent() {
                return content;
            }

            public List<String> getYear() {
                return year;
            }
            public List<String> getMing_gong() {
                return ming_gong;
            }
            public List<String> getShen_gong() {
                return shen_gong;
            }
            public List<String> getTai_yuan() {
                return tai_yuan;
            }
            public List<String> getMonth() {
                return month;
            }

            public List<String> getHour() {
                return hour;
            }

            public List<String> getDay() {
                return day;
            }

            public void setContent(List<List<String>> content) {
                this.content = content;
            }

            public void setMing_gong(List<String> ming_gong) {
                this.ming_gong = ming_gong;
            }
            public void setShen_gong(List<String> shen_gong) {
                this.shen_gong = shen_gong;
            }
            public void setTai_yuan(List<String> tai_yuan) {
                this.tai_yuan = tai_yuan;
            }
            public void setYear(List<String> year) {
                this.year = year;
            }

            public void setMonth(List<String> month) {
                this.month = month;
            }

            public void setHour(List<String> hour) {
                this.hour = hour;
            }

            public void setDay(List<String> day) {
                this.day = day;
            }
        }

        /**
         * The seven-position-plus-content layout, with one string per position.
         */
        public static class ZhiBean {

            public String year;
            public String month;
            public String hour;
            public String day;
            public String ming_gong;
            public String shen_gong;
            public String tai_yuan;
            public List<String> content;

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public String getHour() {
                return hour;
            }

            public String getDay() {
                return day;
            }

            public String getMing_gong() {
                return ming_gong;
            }

            public String getShen_gong() {
                return shen_gong;
            }

            public String getTai_yuan() {
                return tai_yuan;
            }

            public List<String> getContent() {
                return content;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setMing_gong(String ming_gong) {
                this.ming_gong = ming_gong;
            }

            public void setShen_gong(String shen_gong) {
                this.shen_gong = shen_gong;
            }

            public void setTai_yuan(String tai_yuan) {
                this.tai_yuan = tai_yuan;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }

        /**
         * Like ZhiWuXingBean, this holds only the four positions year, month, day and hour.
         */
        public static class GanWuXingBean {

            public String year;
            public String hour;
            public String month;
            public String day;

            public String getYear() {
                return year;
            }

            public String getHour() {
                return hour;
            }

            public String getMonth() {
                return month;
            }

            public String getDay() {
                return day;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setDay(String day) {
                this.day = day;
            }
        }
    }

    /**
     * The element type of the root's ming_pan_jie_du list. Unlike the other title-and-dec
     * sections, it has no wrapper class, so the root holds the list of entries directly and has no
     * section-level title for it.
     */
    public static class MingPanJieDuBean {

        public String title;
        public List<String> dec;

        public String getTitle() {
            return title;
        }

        public List<String> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<String> dec) {
            this.dec = dec;
        }
    }

    /**
     * A title-and-dec section whose entries carry an extra sub_title. Renderers built for the
     * plain title-and-dec entries must handle that third field separately.
     */
    public static class NianYunShiBean {

        public String title;
        public List<DecBeanXXXXXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXXXXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXXXXXX> dec) {
            this.dec = dec;
        }

        public static class DecBeanXXXXXXX {

            public String title;
            /**
             * A separate string alongside title. It may be null even when title is set.
             */
            public String sub_title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * A two-level text section with DecBeanXXXXXX entries of title and string list.
     */
    public static class ZengGaiYunBean {

        public String title;
        public List<DecBeanXXXXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXXXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXXXXX> dec) {
            this.dec = dec;
        }

        public static class DecBeanXXXXXX {

            public String title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * The richest title-and-dec section. Each DecBeanXXXX entry adds the string lists fen_xi and
     * guide and a neng_li list of NengLiBean objects on top of title and dec.
     */
    public static class ShiYeBean {

        public String title;
        public List<DecBeanXXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXXX> dec) {
            this.dec = dec;
        }

        /**
         * Five independent fields, any of which may be null. An entry can carry a title with some
         * lists filled and others absent, so each list needs its own check.
         */
        public static class DecBeanXXXX {

            public String title;
            public List<String> dec;
            public List<String> fen_xi;
            public List<String> guide;
            /**
             * A list of structured objects rather than strings; each element has its own title,
             * score, qiang_ruo and dec.
             */
            public List<NengLiBean> neng_li;

            public String getTitle() {
                return title;
            }
            public List<String> getDec() {
                return dec;
            }
            public List<String> getFen_xi() {
                return fen_xi;
            }
            public List<String> getGuide() {
                return guide;
            }
            /**
             * Returns the list by reference. Elements are NengLiBean objects whose own fields may
             * still be null.
             */
            public List<NengLiBean> getNeng_li() {
                return neng_li;
            }

            public void setTitle(String title) {
                this.title = title;
            }
            public void setDec(List<String> dec) {
                this.dec = dec;
            }

            public void setFen_xi(List<String> fen_xi) {
                this.fen_xi = fen_xi;
            }

            public void setGuide(List<String> guide) {
                this.guide = guide;
            }

            public void setNeng_li(List<NengLiBean> neng_li) {
                this.neng_li = neng_li;
            }
        /**
         * Declared inside DecBeanXXXX, not directly in ShiYeBean, so outside code refers to it as
         * LiveBaziPaipanBean.ShiYeBean.DecBeanXXXX.NengLiBean. Because it is static, it needs no
         * enclosing instance and can be created on its own with that qualified name.
         */
        public static class NengLiBean {

            public String title;
            /**
             * Text, not a number, so sorting or comparing scores needs parsing by the caller.
             * Plain string order puts "10" before "9", because character 1 sorts ahead of
             * character 9.
             */
            public String score;
            /**
             * Stored as free text beside score; no link between the two is enforced.
             */
            public String qiang_ruo;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }

            public String getQiang_ruo() {
                return qiang_ruo;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setQiang_ruo(String qiang_ruo) {
                this.qiang_ruo = qiang_ruo;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
        }
    }

    /**
     * A two-level text section with DecBeanXXX entries, each a title and a list of strings.
     */
    public static class YiShengCaiYunBean {

        public String title;
        public List<DecBeanXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXX> dec) {
            this.dec = dec;
        }

        public static class DecBeanXXX {

            public String title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * A two-level text section with DecBeanXXXXXXXX entries, each a title and a list of strings.
     */
    public static class YunShiXiangJieBean {

        public String title;
        public List<DecBeanXXXXXXXX> dec;

        public String getTitle() {
            return title;
        }

        public List<DecBeanXXXXXXXX> getDec() {
            return dec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDec(List<DecBeanXXXXXXXX> dec) {
            this.dec = dec;
        }

        public static class DecBeanXXXXXXXX {

            public String title;
            public List<String> dec;

            public String getTitle() {
                return title;
            }

            public List<String> getDec() {
                return dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDec(List<String> dec) {
                this.dec = dec;
            }
        }
    }

    /**
     * Mixes text, primitives, nested beans and lists. The primitive fields age, is_leap,
     * week_number and year_spring read 0, and is_today reads false, when never set. All reference
     * fields read null until written.
     */
    public static class SelfBean {

        /**
         * A primitive int, so an unset age and an age of 0 read the same.
         */
        public int age;
        public String animal;
        public String gender;
        public String gender_type;
        /**
         * An int rather than a boolean, unlike is_today. Java does not accept an int as an if
         * condition, so any test on this field has to be a numeric comparison.
         */
        public int is_leap;
        /**
         * Its getter is isIs_today rather than get-prefixed, because the type is boolean.
         */
        public boolean is_today;
        public LiuNianSiZhuBean liu_nian_si_zhu;
        public String lunar_text;
        public String name;
        public NextTermBean next_term;
        public String nian_zhi;
        public PrevTermBean prev_term;
        public String sheng_xiao;
        public String sheng_xiao_type;
        public SiZhuBean si_zhu;
        public String solar_text;
        public String week_name;
        public int week_number;
        public int year_spring;
        public String year_zhi;
        public String zodiac;
        /**
         * Boxed Integer elements. A null element throws NullPointerException when unboxed to int,
         * and no list length is enforced, so check size before indexing.
         */
        public List<Integer> lunar_time;
        public List<String> lunar_zh;
        public List<Integer> solar_time;
        /**
         * A list with wildcard elements. Reads yield Object, and only null can be added through
         * this reference; fill it by passing a whole list to setTerm.
         */
        public List<?> term;

        public int getAge() {
            return age;
        }

        public String getAnimal() {
            return animal;
        }

        public String getGender() {
            return gender;
        }

        public String getGender_type() {
            return gender_type;
        }

        public int getIs_leap() {
            return is_leap;
        }

        public LiuNianSiZhuBean getLiu_nian_si_zhu() {
            return liu_nian_si_zhu;
        }

        public String getLunar_text() {
            return lunar_text;
        }

        public List<Integer> getLunar_time() {
            return lunar_time;
        }

        public List<String> getLunar_zh() {
            return lunar_zh;
        }

        public String getName() {
            return name;
        }

        public NextTermBean getNext_term() {
            return next_term;
        }

        public String getNian_zhi() {
            return nian_zhi;
        }

        public PrevTermBean getPrev_term() {
            return prev_term;
        }

        public String getSheng_xiao() {
            return sheng_xiao;
        }

        public String getSheng_xiao_type() {
            return sheng_xiao_type;
        }

        public SiZhuBean getSi_zhu() {
            return si_zhu;
        }

        public String getSolar_text() {
            return solar_text;
        }

        public List<Integer> getSolar_time() {
            return solar_time;
        }

        public List<?> getTerm() {
            return term;
        }

        public String getWeek_name() {
            return week_name;
        }

        public int getWeek_number() {
            return week_number;
        }

        public int getYear_spring() {
            return year_spring;
        }

        public String getYear_zhi() {
            return year_zhi;
        }

        public String getZodiac() {
            return zodiac;
        }

        /**
         * Boolean getters take the is prefix, so introspection derives the property name is_today,
         * which matches the field name.
         */
        public boolean isIs_today() {
            return is_today;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAnimal(String animal) {
            this.animal = animal;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGender_type(String gender_type) {
            this.gender_type = gender_type;
        }

        public void setIs_leap(int is_leap) {
            this.is_leap = is_leap;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public void setLiu_nian_si_zhu(LiuNianSiZhuBean liu_nian_si_zhu) {
            this.liu_nian_si_zhu = liu_nian_si_zhu;
        }

        public void setLunar_text(String lunar_text) {
            this.lunar_text = lunar_text;
        }

        public void setLunar_time(List<Integer> lunar_time) {
            this.lunar_time = lunar_time;
        }

        public void setLunar_zh(List<String> lunar_zh) {
            this.lunar_zh = lunar_zh;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNext_term(NextTermBean next_term) {
            this.next_term = next_term;
        }

        public void setNian_zhi(String nian_zhi) {
            this.nian_zhi = nian_zhi;
        }

        public void setPrev_term(PrevTermBean prev_term) {
            this.prev_term = prev_term;
        }

        public void setSheng_xiao(String sheng_xiao) {
            this.sheng_xiao = sheng_xiao;
        }

        public void setSheng_xiao_type(String sheng_xiao_type) {
            this.sheng_xiao_type = sheng_xiao_type;
        }

        public void setSi_zhu(SiZhuBean si_zhu) {
            this.si_zhu = si_zhu;
        }

        public void setSolar_text(String solar_text) {
            this.solar_text = solar_text;
        }

        public void setSolar_time(List<Integer> solar_time) {
            this.solar_time = solar_time;
        }

        public void setTerm(List<?> term) {
            this.term = term;
        }

        public void setWeek_name(String week_name) {
            this.week_name = week_name;
        }

        public void setWeek_number(int week_number) {
            this.week_number = week_number;
        }

        public void setYear_spring(int year_spring) {
            this.year_spring = year_spring;
        }

        public void setYear_zhi(String year_zhi) {
            this.year_zhi = year_zhi;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }

        /**
         * Four string fields: day, hour, year and month. It has the same shape as SiZhuBean but is
         * a separate class, so values cannot be assigned between the two without copying each
         * field.
         */
        public static class LiuNianSiZhuBean {

            public String day;
            public String hour;
            public String year;
            public String month;

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }

        /**
         * A name plus an int timestamp. An int holds values up to 2147483647, so a larger value
         * cannot be stored here without a wider type. An unset timestamp reads 0.
         */
        public static class PrevTermBean {

            public String name;
            public int timestamp;

            public String getName() {
                return name;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * Field-for-field the same as PrevTermBean, including the int range of timestamp, but a
         * distinct class.
         */
        public static class NextTermBean {

            public String name;
            public int timestamp;

            public String getName() {
                return name;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }
        }

        /**
         * The same four string fields as LiuNianSiZhuBean. Each field is null until set.
         */
        public static class SiZhuBean {

            public String day;
            public String hour;
            public String year;
            public String month;

            public String getDay() {
                return day;
            }

            public String getHour() {
                return hour;
            }

            public String getYear() {
                return year;
            }

            public String getMonth() {
                return month;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }
    }
}
