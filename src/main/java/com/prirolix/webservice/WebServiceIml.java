/*
 * Turns server replies into the app's bean objects. Each public static method builds a query path
 * from its arguments and passes it, with a null first argument and the Context, to
 * GetResult.getResult. It then reads the returned CommonBean's code, value and message. Most
 * methods treat the code "200" as success and parse the value text with org.json, copying named
 * fields into beans; the later store, order and activity methods hand each JSON object to fastjson
 * instead. Failure can come back as null, an empty container or the server's message, so every
 * caller must check against that method's own rules. The only mutable shared state is the static
 * SharedPreferences handle that getNews_category reassigns on each call.
 */
package com.prirolix.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rendanex.util.StringUtil;
import com.prirolix.bean.AboutJSBean;
import com.prirolix.bean.ActivityBean;
import com.prirolix.bean.ActivityListBean;
import com.prirolix.bean.ActivityRegisterBean;
import com.prirolix.bean.AdvList;
import com.prirolix.bean.AirQBean;
import com.prirolix.bean.AreaRegionalListBean;
import com.prirolix.bean.AttrType;
import com.prirolix.bean.CityEntity;
import com.prirolix.bean.Collection_listBean;
import com.prirolix.bean.CommentFieldBean;
import com.prirolix.bean.CommonBean;
import com.prirolix.bean.DetailGoodsBean;
import com.prirolix.bean.Discover_detailBean;
import com.prirolix.bean.Discover_listBean;
import com.prirolix.bean.Discovercomment_listBean;
import com.prirolix.bean.FWStorePhotoBean;
import com.prirolix.bean.FWStorePhotoListBean;
import com.prirolix.bean.FW_StoreDList;
import com.prirolix.bean.FW_StoreIndexBean;
import com.prirolix.bean.FW_StoreListPageInfo;
import com.prirolix.bean.ForceBean;
import com.prirolix.bean.GoodStoreCategoryList;
import com.prirolix.bean.GoodStoreSimple;
import com.prirolix.bean.HotWordListBean;
import com.prirolix.bean.JF_ForceDetailListBean;
import com.prirolix.bean.LinkPicBean;
import com.prirolix.bean.ListCategoryBean;
import com.prirolix.bean.ListCategoryTypeBean;
import com.prirolix.bean.ListGoodAlbumBean;
import com.prirolix.bean.Live_CompereDetailBean;
import com.prirolix.bean.Live_CompereDetail_ImageBean;
import com.prirolix.bean.Live_DetailBean;
import com.prirolix.bean.Live_PageInfo;
import com.prirolix.bean.Live_RefreshNumBean;
import com.prirolix.bean.MasterDetail;
import com.prirolix.bean.Member_InfoBean;
import com.prirolix.bean.MyPinglunDListBean;
import com.prirolix.bean.MynoticeBean;
import com.prirolix.bean.NewsAtlasPics;
import com.prirolix.bean.NewsBean;
import com.prirolix.bean.News_categoryBean;
import com.prirolix.bean.News_commnetBean;
import com.prirolix.bean.News_detailBean;
import com.prirolix.bean.News_listBean;
import com.prirolix.bean.News_slideBean;
import com.prirolix.bean.NotifyBean;
import com.prirolix.bean.OrderBean;
import com.prirolix.bean.OrderDetailBean;
import com.prirolix.bean.OrderListBean;
import com.prirolix.bean.PhonePicsBean;
import com.prirolix.bean.PhotoAndErrorKindBean;
import com.prirolix.bean.PicBean;
import com.prirolix.bean.PicDetailBean;
import com.prirolix.bean.ReadBean;
import com.prirolix.bean.Shoucang_ListBean2_picBean;
import com.prirolix.bean.Shoucang_newsListBean;
import com.prirolix.bean.Shoucang_newsListBean2;
import com.prirolix.bean.SpecialCategoryListBean;
import com.prirolix.bean.SpecialNewsListBean;
import com.prirolix.bean.SpecialNewsList_ValueBean;
import com.prirolix.bean.StoreBean;
import com.prirolix.bean.StoreCommentBean;
import com.prirolix.bean.StoreCommentListBean;
import com.prirolix.bean.StoreDetailBean;
import com.prirolix.bean.StoreListBean;
import com.prirolix.bean.StorePhotoBean;
import com.prirolix.bean.StorePhotoListBean;
import com.prirolix.bean.StoreSearchKindBean;
import com.prirolix.bean.StoreSearchKindClassifyBean;
import com.prirolix.bean.StoreSearchKindPlaceBean;
import com.prirolix.bean.StoreSearchKindSortBean;
import com.prirolix.bean.Update;
import com.prirolix.bean.ZhuantiBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 读取json数据方法。
 */
public class WebServiceIml {

    /**
     * Static and shared by every call, but only getNews_category reads it, and it reassigns the
     * handle from its own Context just before reading. Nothing depends on the value left here by
     * an earlier call.
     */
    static SharedPreferences mySharedPreferences;

    /**
     * Success code compared with CommonBean.getCode() by the news and member methods. The store,
     * order and activity methods compare against the literal "200" instead, so changing this
     * constant would not change their checks.
     */
    public static final String HTTP_OK = "200";

    /**
     * 得到主题频道列表
     */
    public static List<News_categoryBean> getNews_category(Context mContext, String pid, String ispic) {
        // pid and ispic go into the query exactly as given, with no encoding, so each must already
        // be safe inside a query string.
        String path = "app/news_category?pid=" + pid + "&ispic=" + ispic;
        System.out.println(path);
        // Reads the stored cityId and cityName from the private "jsnews" preferences. Keys that
        // were never written come back as empty strings, and the channel override below tests
        // exactly for that empty value.
        mySharedPreferences = mContext.getSharedPreferences("jsnews", Context.MODE_PRIVATE);
        String cityId = mySharedPreferences.getString("cityId", "");
        String cityName = mySharedPreferences.getString("cityName", "");

        List<News_categoryBean> activityBean_list = new ArrayList<News_categoryBean>();
        CommonBean commonBean;
        // Result rules shared by the plain list readers below. A null reply or null value returns
        // the still-empty list, and a code other than "200" returns null. Any JSONException while
        // parsing also returns null, discarding items already read, so callers see a full list, an
        // empty list or null.
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        // The value must be a JSON array whose elements are objects with an
                        // integer id and a string title. A single element missing either key
                        // aborts the whole list rather than skipping that element.
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            News_categoryBean tmpBean = new News_categoryBean();
                            // Channel 995 is swapped for the stored city. With a cityId stored,
                            // the entry takes that id and the stored city name as its title. With
                            // no stored city, the server's id and title are kept. Example: cityId
                            // "12", cityName "A" turns {id:995, title:"B"} into id 12, title "A".
                            if (tmpGs.getInt("id") == 995) {// 该频道按已选择的城市显示
                                if (!"".equals(cityId)) {
                                    // Integer.valueOf throws NumberFormatException for non-numeric
                                    // text, and only JSONException is caught here, so the stored
                                    // cityId must hold digits.
                                    tmpBean.setId(Integer.valueOf(cityId));
                                    if ("全部".equals(cityName)) {
                                        tmpBean.setTitle(cityName);
                                    } else {
                                        tmpBean.setTitle(cityName);
                                    }
                                } else {
                                    tmpBean.setId(tmpGs.getInt("id"));
                                    tmpBean.setTitle(tmpGs.getString("title"));
                                }
                            } else {
                                tmpBean.setId(tmpGs.getInt("id"));
                                tmpBean.setTitle(tmpGs.getString("title"));
                            }

                            // Every element is added in server order, including the replaced city
                            // entry, so the list length always equals the reply array length.
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到图集分类列表
     */
    public static List<News_categoryBean> getPic_category(Context mContext) {
        // Same result rules as getNews_category, but this reply uses the capitalised keys ID and
        // Title, and no city substitution is applied.
        String path = "app/PicCategory_List";
        System.out.println(path);
        List<News_categoryBean> activityBean_list = new ArrayList<News_categoryBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            News_categoryBean tmpBean = new News_categoryBean();
                            // getInt also accepts numeric text such as "7", because org.json
                            // coerces strings that parse as numbers.
                            tmpBean.setId(tmpGs.getInt("ID"));
                            tmpBean.setTitle(tmpGs.getString("Title"));
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到图集新闻列表
     */
    public static List<PicBean> getPicNews_list(Context mContext, String cid, int pageno, int width) {
        // Each top-level item of the reply array is one picture set. Its CoverPics field holds a
        // nested array, and each element of that array becomes an inner PicBean.ListSKU added to
        // the set's own list.
        String path = "app/NewsAtlas_List?width=" + width + "&cid=" + cid + "&pageno=" + pageno;
        System.out.println(path);
        List<PicBean> tmpBean_list = new ArrayList<PicBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        // Despite its name this is the reply array itself, walked with index j,
                        // while the inner loop over covers uses i.
                        JSONArray jsonObject = new JSONArray(commonBean.getValue());
                        for (int j = 0; j < jsonObject.length(); j++) {
                            JSONObject tmpGs1 = jsonObject.getJSONObject(j);
                            PicBean tmpBean = new PicBean();
                            tmpBean.setID(tmpGs1.getString("ID"));
                            tmpBean.setTitle(tmpGs1.getString("Title"));
                            tmpBean.setNewsNo(tmpGs1.getString("NewsNo"));
                            // getString returns the nested array as text, which is then parsed
                            // again. A missing CoverPics key or text that is not an array turns
                            // the whole page into null.
                            String listBrandPic = tmpGs1.getString("CoverPics");
                            JSONArray goodsArray = new JSONArray(listBrandPic);
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject tmpGs = goodsArray.getJSONObject(i);

                                // ListSKU is an inner class, so each instance is created through
                                // the owning PicBean. getListSku() must already hold a list on a
                                // fresh PicBean, because covers are appended to it directly.
                                PicBean.ListSKU sku = tmpBean.new ListSKU();
                                sku.Height = tmpGs.getString("Height");
                                sku.PicPath = tmpGs.getString("PicPath");
                                sku.Width = tmpGs.getString("Width");
                                // ViewCount is required here and read as an int; getTuji_tuijian
                                // fills the same ListSKU type without it.
                                sku.ViewCount = tmpGs.getInt("ViewCount");
                                tmpBean.getListSku().add(sku);
                            }
                            tmpBean_list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean_list = null;
                    }
                }
            }
        }
        return tmpBean_list;
    }

    /**
     * 得到新闻列表
     */
    public static NewsBean getNews_list(Context mContext, String type, String cid, int pageno, String where) {
        // The picture type and an atlas width of 480 are fixed in the path. Only type, cid and
        // pageno vary, and none of them is encoded.
        String path = "app/news_listVersionTwo?type=" + type + "&cid=" + cid + "&pageno=" + pageno + "&pictype=newsAndroidList" + "&atlasPicWidth=480";
        System.out.println(path);
        List<News_listBean> activityBean_list = new ArrayList<News_listBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        // Success returns a NewsBean wrapper holding IsLast and the items rather than a bare list.
        // A missing reply or value returns an empty NewsBean, while a non-200 code or parse error
        // returns null.
        NewsBean newBean = new NewsBean();
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                newBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        // Reply layout is {PageInfo:{IsLast, DList:[...]}}, with PageInfo and
                        // DList each read as text and parsed again. When StringUtil.isNull accepts
                        // PageInfo, the NewsBean comes back without IsLast or items.
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            newBean.setIsLast(pageInfo.getInt("IsLast"));
                            // IsLast has already been stored at this point, so a DList that
                            // StringUtil.isNull accepts leaves a bean that has a paging flag but
                            // no item list.
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    News_listBean tmpBean = new News_listBean();
                                    tmpBean.setId(tmpGs.getString("id"));
                                    tmpBean.setClick(tmpGs.getInt("click"));
                                    tmpBean.setIs_special(tmpGs.getInt("is_special"));
                                    tmpBean.setSpecialshow(tmpGs.getInt("specialshow"));
                                    tmpBean.setImage_url(tmpGs.getString("img_url"));
                                    // add_timeshow is read as a long here, so it must be numeric.
                                    // getNews_detail reads the same key as a string.
                                    tmpBean.setAdd_time(tmpGs.getLong("add_timeshow"));
                                    tmpBean.setZhaiyao(tmpGs.getString("zhaiyao"));
                                    tmpBean.setTitle(tmpGs.getString("title"));
                                    tmpBean.setNewno(tmpGs.getString("newsno"));
                                    tmpBean.setKeyword(tmpGs.getString("keywords"));
                                    tmpBean.setSubtitle(tmpGs.getString("subtitle"));
                                    tmpBean.setRelateids(tmpGs.getString("relateids"));
                                    tmpBean.setNewstype(tmpGs.getInt("newstype"));
                                    tmpBean.setComperestate(tmpGs.getString("comperestate"));
                                    tmpBean.setIsComperes(tmpGs.getInt("isComperes"));
                                    // The newsAtlasPics key must be present, since getString
                                    // throws otherwise. Its content is parsed only when
                                    // StringUtil.isNotNull accepts it, and when it is rejected the
                                    // item keeps no atlas list at all.
                                    String listPic = tmpGs.getString("newsAtlasPics");
                                    if (StringUtil.isNotNull(listPic)) {
                                        JSONArray listPicArray = new JSONArray(listPic);
                                        List<NewsAtlasPics> specialNewsList_ValueBean = new ArrayList<NewsAtlasPics>();
                                        for (int j = 0; j < listPicArray.length(); j++) {
                                            JSONObject tmpGs2 = listPicArray.getJSONObject(j);
                                            NewsAtlasPics sku = new NewsAtlasPics();
                                            sku.setPicPath(tmpGs2.getString("PicPath"));
                                            sku.setWidth(tmpGs2.getInt("Width"));
                                            specialNewsList_ValueBean.add(sku);
                                        }
                                        // The pictures are stored through the setter named
                                        // setEwsAtlasPics on News_listBean.
                                        tmpBean.setEwsAtlasPics(specialNewsList_ValueBean);
                                    }
                                    activityBean_list.add(tmpBean);

                                }
                                // The list is attached after the loop, so an empty DList array
                                // still gives the NewsBean an empty list instead of none.
                                newBean.setNews_listBean(activityBean_list);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        newBean = null;
                    }
                }
            }
        }
        return newBean;
    }

    /**
     * 得到发现金山列表
     */
    public static List<Discover_listBean> getDiscover_list(Context mContext) {
        // The query has no page number, so the whole reply array is read in one pass. Each entry
        // keeps its id, counters, picture path, title and shooting time.
        String path = "app/discover_list?pictype=photoList";
        System.out.println(path);
        List<Discover_listBean> activityBean_list = new ArrayList<Discover_listBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            Discover_listBean tmpBean = new Discover_listBean();
                            tmpBean.setId(tmpGs.getInt("id"));
                            // The three counters are read with getInt and must be numbers or
                            // numeric text; one bad counter empties the whole result to null.
                            tmpBean.setCommentNum(tmpGs.getInt("CommentNum"));
                            tmpBean.setPraiseNum(tmpGs.getInt("PraiseNum"));
                            tmpBean.setVisitNum(tmpGs.getInt("VisitNum"));
                            tmpBean.setPicPath(tmpGs.getString("PicPath"));
                            tmpBean.setTitle(tmpGs.getString("Title"));
                            tmpBean.setShootingTime(tmpGs.getString("ShootingTime"));
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到图集详情
     */
    public static List<PicDetailBean> getTujiDetail(Context mContext, String articleId, int width, String uid) {
        // Picture-set detail for one article. The uid is sent so that each picture's isCollection
        // flag can come back, and the width selects the picture size. All three values are
        // inserted unencoded.
        String path = "app/NewsAtlasPicDetailupdate?articleId=" + articleId + "&width=" + width + "&uid=" + uid;
        System.out.println(path);
        List<PicDetailBean> activityBean_list = new ArrayList<PicDetailBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            PicDetailBean tmpBean = new PicDetailBean();
                            tmpBean.setID(tmpGs.getString("ID"));
                            tmpBean.setDescription(tmpGs.getString("Description"));
                            tmpBean.setWidth(tmpGs.getInt("Width"));
                            tmpBean.setHeight(tmpGs.getInt("Height"));
                            tmpBean.setPicPath(tmpGs.getString("PicPath"));
                            // isCollection arrives per picture and is stored on each bean
                            // separately; nothing here merges it into a single flag.
                            tmpBean.setIsCollection(tmpGs.getInt("isCollection"));
                            tmpBean.setArticleId(tmpGs.getString("ArticleId"));
                            tmpBean.setNewsNo(tmpGs.getString("NewsNo"));
                            tmpBean.setShareUrl(tmpGs.getString("shareUrl"));
                            tmpBean.setCommentCount(tmpGs.getString("CommentCount"));
                            activityBean_list.add(tmpBean);

                        }
                        // After the real pictures a blank PicDetailBean is always appended, with
                        // empty strings, zero sizes and isCollection 0. On success the list is
                        // therefore one longer than the reply array, and an empty reply still
                        // yields one entry. NewsNo, ShareUrl and CommentCount are not set on that
                        // blank entry.
                        PicDetailBean tmpBean = new PicDetailBean();
                        tmpBean.setID("");
                        tmpBean.setDescription("");
                        tmpBean.setWidth(0);
                        tmpBean.setHeight(0);
                        tmpBean.setPicPath("");
                        tmpBean.setIsCollection(0);
                        tmpBean.setArticleId("");
                        activityBean_list.add(tmpBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到图集推荐列表
     */
    public static List<PicBean> getTuji_tuijian(Context mContext, int width, String id) {
        // Recommendations for one article, sent as articleId. Parsing matches getPicNews_list
        // except that ViewCount is not read, so a reply without it still succeeds here.
        String path = "app/NewsAtlasRecommend_List?width=" + width + "&articleId=" + id;
        System.out.println(path);
        List<PicBean> tmpBean_list = new ArrayList<PicBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray jsonObject = new JSONArray(commonBean.getValue());
                        for (int j = 0; j < jsonObject.length(); j++) {
                            JSONObject tmpGs1 = jsonObject.getJSONObject(j);
                            PicBean tmpBean = new PicBean();
                            tmpBean.setID(tmpGs1.getString("ID"));
                            tmpBean.setTitle(tmpGs1.getString("Title"));
                            tmpBean.setNewsNo(tmpGs1.getString("NewsNo"));
                            String listBrandPic = tmpGs1.getString("CoverPics");
                            JSONArray goodsArray = new JSONArray(listBrandPic);
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject tmpGs = goodsArray.getJSONObject(i);

                                PicBean.ListSKU sku = tmpBean.new ListSKU();
                                sku.Height = tmpGs.getString("Height");
                                sku.PicPath = tmpGs.getString("PicPath");
                                sku.Width = tmpGs.getString("Width");
                                tmpBean.getListSku().add(sku);
                            }
                            tmpBean_list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean_list = null;
                    }
                }
            }
        }
        return tmpBean_list;
    }

    /**
     * 得到新闻详情
     */
    public static News_detailBean getNews_detail(Context mContext, String id, String uid) {
        // Returns one News_detailBean. The bean stays empty when the reply or value is missing,
        // and becomes null on a non-200 code or any missing key.
        String path = "app/news_detailupdate?newsid=" + id + "&pictype=newsDetail&uid=" + uid;
        System.out.println(path);
        News_detailBean tmpBean = new News_detailBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        tmpBean.setId(goodsArray.getInt("id"));
                        // The server's content field is stored through setLink_url, so the link
                        // property of the bean carries whatever content text the server sends.
                        tmpBean.setLink_url(goodsArray.getString("content"));
                        tmpBean.setTitle(goodsArray.getString("title"));
                        tmpBean.setNewssource(goodsArray.getString("newssource"));
                        tmpBean.setAdd_time(goodsArray.getString("add_timeshow"));
                        // isCollection must be an integer (or numeric text); a boolean value would
                        // throw and turn the whole detail into null.
                        tmpBean.setIscollection(goodsArray.getInt("isCollection"));
                        tmpBean.setKeywords(goodsArray.getString("keywords"));
                        tmpBean.setShareurl(goodsArray.getString("shareUrl"));
                        tmpBean.setZhaiyao(goodsArray.getString("zhaiyao"));
                        tmpBean.setComment_count(goodsArray.getString("comment_count"));


                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 得到用户登录信息
     */
    public static Member_InfoBean getMember_Info(Context mContext, String mobile, String password) {
        // Account and password pass through encodeParam, so characters such as '&', '=' or '+'
        // cannot split or change the query. logintype is fixed at 1.
        String path = "member/login?account=" + encodeParam(mobile) + "&password=" + encodeParam(password) + "&logintype=1";
        // The logged line masks the password and so is not the path actually sent.
        System.out.println("member/login?account=" + mobile + "&password=***&logintype=1");
        Member_InfoBean tmpBean = new Member_InfoBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        // The server message is copied as soon as a reply exists. A non-200 code with a value then
        // replaces the bean with null, so the message reaches the caller only with a null value or
        // on success. A null reply gives an empty bean without a message.
        if (commonBean != null) {
            tmpBean.setMessage(commonBean.getMessage());
            if ((commonBean != null) && (commonBean.getValue() != null)) {
                if (!HTTP_OK.equals(commonBean.getCode())) {
                    tmpBean = null;
                } else {
                    if (commonBean.getValue() != null) {

                        try {
                            JSONObject goodsArray = new JSONObject(commonBean.getValue());
                            // On success the bean carries UserNo as account, Head as image path,
                            // Mobile, NickName and Force, all read as strings and all required.
                            tmpBean.setAccount(goodsArray.getString("UserNo"));
                            tmpBean.setImgPath(goodsArray.getString("Head"));
                            tmpBean.setMobile(goodsArray.getString("Mobile"));
                            tmpBean.setNickName(goodsArray.getString("NickName"));
                            tmpBean.setForce(goodsArray.getString("Force"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            tmpBean = null;
                        }
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 获取个人中心首页信息
     */
    public static Member_InfoBean Member_Info(Context mContext, String uid) {
        // Personal-center summary for uid. Unlike getMember_Info, the message is copied only when
        // a value is present, so a null reply and a null value both return an empty bean.
        String path = "member/member?uid=" + uid;
        System.out.println(path);
        Member_InfoBean tmpBean = new Member_InfoBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            tmpBean.setMessage(commonBean.getMessage());
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        tmpBean.setAccount(goodsArray.getString("UserNo"));
                        tmpBean.setImgPath(goodsArray.getString("Head"));
                        tmpBean.setMobile(goodsArray.getString("Mobile"));
                        tmpBean.setNickName(goodsArray.getString("NickName"));
                        tmpBean.setUserName(goodsArray.getString("UserName"));
                        // The message count and reading, usage, comment and collection figures are
                        // all kept as strings. Every key listed must be present or the whole bean
                        // becomes null.
                        tmpBean.setMegNum(goodsArray.getString("messageCount"));
                        tmpBean.setForce(goodsArray.getString("Force"));
                        tmpBean.setDayReading(goodsArray.getString("DayReading"));
                        tmpBean.setAllReading(goodsArray.getString("AllReading"));
                        tmpBean.setUsePer(goodsArray.getString("UsePer"));
                        tmpBean.setCommentNum(goodsArray.getString("CommentNum"));
                        tmpBean.setCollectionNum(goodsArray.getString("CollectionNum"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 获取用户注册信息
     */
    public static Member_InfoBean regin(Context mContext, String mobile, String password, String vcode) {
        // Mobile, password and verification code are all UTF-8 encoded; the log line masks the
        // last two.
        String path = "member/register?mobile=" + encodeParam(mobile) + "&password=" + encodeParam(password) + "&vcode=" + encodeParam(vcode);
        System.out.println("member/register?mobile=" + mobile + "&password=***&vcode=***");
        Member_InfoBean tmpBean = new Member_InfoBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        // Result rules differ from the readers above. A non-200 code still returns the bean,
        // carrying that code and message, and only a parse error returns null. A null reply
        // returns an empty bean, and a null value returns the bean with just the message.
        if (commonBean != null) {
            tmpBean.setMessage(commonBean.getMessage());
        }
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean.setCode(commonBean.getCode());
                tmpBean.setMessage(commonBean.getMessage());
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        // ID must be an integer. The head image comes from PicPath in this reply,
                        // not Head as in the login reply.
                        tmpBean.setId(goodsArray.getInt("ID"));
                        tmpBean.setAccount(goodsArray.getString("UserNo"));
                        tmpBean.setImgPath(goodsArray.getString("PicPath"));
                        tmpBean.setNickName(goodsArray.getString("NickName"));
                        // Message and code are set again on success, so a caller can always test
                        // the bean's code: "200" here, the server code on failure, and unset when
                        // there was no value.
                        tmpBean.setMessage(commonBean.getMessage());
                        tmpBean.setCode(commonBean.getCode());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 得到新闻滑动
     */
    public static List<News_slideBean> news_slide(String cid, Context mContext) {
        // Slides for channel cid. openType, link_url and isNews are all kept as strings, exactly
        // as the server sends them.
        String path = "app/news_slideNew?pictype=newsSideList&cid=" + cid;
        System.out.println(path);
        List<News_slideBean> activityBean_list = new ArrayList<News_slideBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            News_slideBean tmpBean = new News_slideBean();
                            tmpBean.setId(tmpGs.getString("id"));
                            tmpBean.setImg_url(tmpGs.getString("img_url"));
                            tmpBean.setTitle(tmpGs.getString("title"));
                            tmpBean.setNewsno(tmpGs.getString("newsno"));
                            tmpBean.setKeywords(tmpGs.getString("keywords"));
                            tmpBean.setOpenType(tmpGs.getString("openType"));
                            tmpBean.setLink_url(tmpGs.getString("link_url"));
                            tmpBean.setIsNews(tmpGs.getString("isNews"));
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * Returns code and text joined by a comma. On success that is "200," followed by the value,
     * otherwise the code followed by the server message: code "401" with message "m" gives
     * "401,m". An empty string means no reply or no value. mobile and usertype are not encoded.
     */
    public static String getVcode(Context mContext, String mobile, String usertype) {
        String path = "app/verifcode?type=1&val=" + mobile + "&userType=" + usertype;
        System.out.println(path);
        String Value = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                Value = commonBean.getCode() + "," + commonBean.getMessage();
            } else {
                if (commonBean.getValue() != null) {
                    Value = commonBean.getCode() + "," + commonBean.getValue();
                }
            }
        }
        return Value;
    }

    /**
     * 得到新闻评论
     */
    public static List<News_commnetBean> news_commnet(Context mContext, String newsid, String uid) {
        // Always asks for page 1, since there is no page argument. The uid is sent as userno, and
        // each comment's ispraise flag is read from the reply.
        String path = "app/news_commentVersionTwo?newsid=" + newsid + "&pageno=1" + "&userno=" + uid;
        System.out.println(path);
        List<News_commnetBean> activityBean_list = new ArrayList<News_commnetBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    News_commnetBean tmpBean = new News_commnetBean();
                                    // Timestamp key here is add_timeShow with a capital S, unlike
                                    // add_timeshow in the news readers.
                                    tmpBean.setAdd_time(tmpGs.getString("add_timeShow"));
                                    tmpBean.setContent(tmpGs.getString("content"));
                                    tmpBean.setUser_name(tmpGs.getString("user_name"));
                                    tmpBean.setPraise(tmpGs.getInt("praise"));
                                    tmpBean.setIspraise(tmpGs.getInt("ispraise"));
                                    // Each comment's own id is stored through setArticle_id.
                                    tmpBean.setArticle_id(tmpGs.getString("id"));
                                    tmpBean.setHead_url(tmpGs.getString("head_url"));
                                    activityBean_list.add(tmpBean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到新闻相关列表
     */
    public static List<News_listBean> getNewsrelevant_list(Context mContext, String keywords, String newsno) throws UnsupportedEncodingException {
        // Any keyword text works because it is encoded below, but a null keywords string makes
        // URLEncoder.encode throw before the request is built.
        System.out.println("keywords=" + keywords);
        // The one-argument URLEncoder.encode follows the platform default charset, unlike
        // encodeParam which fixes UTF-8. newsno is added unencoded.
        String path = "app/newsrelevant_list?keywords=" + URLEncoder.encode(keywords) + "&newsno=" + newsno + "&pictype=newsAndroidList";
        path.replace(" ", "%20");
        path.replace("|", "%124");
        System.out.println(path);
        List<News_listBean> activityBean_list = new ArrayList<News_listBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        // Here the value is a bare array with no PageInfo wrapper, so there is no
                        // paging flag. Only nine fields are copied, and the special-topic flags
                        // read by getNews_list are not among them.
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            News_listBean tmpBean = new News_listBean();
                            tmpBean.setId(tmpGs.getString("id"));
                            tmpBean.setClick(tmpGs.getInt("click"));
                            tmpBean.setImage_url(tmpGs.getString("img_url"));
                            tmpBean.setAdd_time(tmpGs.getLong("add_timeshow"));
                            tmpBean.setZhaiyao(tmpGs.getString("zhaiyao"));
                            tmpBean.setTitle(tmpGs.getString("title"));
                            tmpBean.setNewno(tmpGs.getString("newsno"));
                            tmpBean.setKeyword(tmpGs.getString("keywords"));
                            tmpBean.setSubtitle(tmpGs.getString("subtitle"));
                            activityBean_list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 提交评论
     */
    public static String comment_submit(Context mContext, String uid, String id, String content, String type) {
        // Only the comment text is encoded. uid, id and type are inserted raw.
        String path = "app/comment_submit?uid=" + uid + "&id=" + id + "&contents=" + encodeParam(content) + "&type=" + type;
        System.out.println(path);
        String Value = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        // Return contract: the server value on success, null on a non-200 code, and empty text
        // when there is no reply or no value, so callers must treat null and "" differently.
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                Value = null;
            } else {
                if (commonBean.getValue() != null) {
                    Value = commonBean.getValue();
                }
            }
        }
        return Value;
    }

    /**
     * 得到发现金山详情
     */
    public static Discover_detailBean discover_detail(Context mContext, String no, String uid) {
        // Detail of one item identified by phoneno. uid is sent so that isCollection can come
        // back, and the picture type is fixed to photoDetail.
        String path = "app/discover_detailUpdate?phoneno=" + no + "&pictype=photoDetail&uid=" + uid;
        System.out.println(path);
        Discover_detailBean tmpBean = new Discover_detailBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        tmpBean.setId(goodsArray.getInt("ID"));
                        tmpBean.setTitle(goodsArray.getString("Title"));
                        tmpBean.setShootingTimeShow(goodsArray.getString("ShootingTimeShow"));
                        tmpBean.setPraiseum(goodsArray.getString("PraiseNum"));
                        tmpBean.setContent(goodsArray.getString("Contents"));
                        tmpBean.setF_picpath(goodsArray.getString("F_PicPath"));
                        tmpBean.setName(goodsArray.getString("Name"));
                        tmpBean.setShareUrl(goodsArray.getString("shareUrl"));
                        tmpBean.setIsCollection(goodsArray.getInt("isCollection"));
                        // PhonePics must hold array text. Each picture keeps only Height and
                        // PicPath, both as strings, and an empty array gives the bean an empty
                        // picture list.
                        String listBrandPic = goodsArray.getString("PhonePics");
                        JSONArray goodsArray1 = new JSONArray(listBrandPic);

                        List<PhonePicsBean> pdetailBean_ListBean = new ArrayList<PhonePicsBean>();
                        for (int i = 0; i < goodsArray1.length(); i++) {
                            JSONObject tmpGs = goodsArray1.getJSONObject(i);
                            PhonePicsBean picBean = new PhonePicsBean();
                            picBean.setHeight(tmpGs.getString("Height"));
                            picBean.setPicPath(tmpGs.getString("PicPath"));
                            pdetailBean_ListBean.add(picBean);
                        }
                        tmpBean.setPhonePics(pdetailBean_ListBean);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 得到发现评论列表
     */
    public static List<Discovercomment_listBean> discovercomment_list(Context mContext, String newsid) {
        // Fetches page 1 only, keyed by phoneNo, and uses the same PageInfo/DList layout as
        // news_commnet. IsLast is not kept.
        String path = "app/discovercomment_listVersionTwo?phoneNo=" + newsid + "&pageno=1";
        System.out.println(path);
        List<Discovercomment_listBean> activityBean_list = new ArrayList<Discovercomment_listBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    Discovercomment_listBean tmpBean = new Discovercomment_listBean();
                                    tmpBean.setNickName(tmpGs.getString("NickName"));
                                    // ReviewContents is stored as the reply content, and IsPraise
                                    // and TopNum stay strings here while news_commnet reads its
                                    // praise fields as ints.
                                    tmpBean.setReplyContent(tmpGs.getString("ReviewContents"));
                                    tmpBean.setReviewTimeShow(tmpGs.getString("ReviewTimeShow"));
                                    tmpBean.setTopNum(tmpGs.getString("TopNum"));
                                    tmpBean.setId(tmpGs.getString("ID"));
                                    tmpBean.setIspraise(tmpGs.getString("IsPraise"));
                                    tmpBean.setHead_url(tmpGs.getString("head_url"));
                                    activityBean_list.add(tmpBean);

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 评论点赞
     */
    public static String comment_good(Context mContext, String type, String id, String uid) {
        // Failure is flattened. A non-200 code, a missing reply and a missing value all return
        // empty text, so an empty result cannot tell the caller which one happened.
        String path = "app/comment_good?id=" + id + "&type=" + type + "&uid=" + uid;
        System.out.println(path);
        String Value = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                Value = "";

            } else {
                if (commonBean.getValue() != null) {
                    Value = commonBean.getValue();
                }
            }
        }
        return Value;
    }

    /**
     * 得到修改昵称
     */
    public static String update_nickname(Context mContext, String uid, String nickname) {
        // The nickname is UTF-8 encoded. A non-200 code gives null, a missing reply or value gives
        // empty text, and success gives the server value.
        String path = "member/nickname?uid=" + uid + "&nickname=" + encodeParam(nickname);
        System.out.println(path);
        String Value = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                Value = null;

            } else {
                if (commonBean.getValue() != null) {
                    Value = commonBean.getValue();
                }
            }
        }
        return Value;
    }

    /**
     * 重置密码
     */
    public static String forgetPassword(Context mContext, String mobile, String password, String code) {
        // Mobile, new password and verification code are encoded, and the log line masks the last
        // two.
        String path = "member/forgetPassword?mobile=" + encodeParam(mobile) + "&password=" + encodeParam(password) + "&vcode=" + encodeParam(code);
        System.out.println("member/forgetPassword?mobile=" + mobile + "&password=***&vcode=***");
        String Value = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        // A non-200 code returns the server message, so the same string carries either the success
        // value or an error text. A missing reply or value gives empty text.
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                Value = commonBean.getMessage();

            } else {
                if (commonBean.getValue() != null) {
                    Value = commonBean.getValue();
                }
            }
        }
        return Value;
    }

    /**
     * 我的消息列表
     */
    public static List<MynoticeBean> Mynotice(Context mContext, String uid, String type, String pageno) {
        // pageno is passed as text. The reply has the PageInfo/DList layout, but IsLast is not
        // kept, so this result does not say whether more pages exist.
        String path = "app/usermessage_listVersionTwo?userNo=" + uid + "&pageno=" + pageno + "&type=" + type;
        System.out.println(path);
        List<MynoticeBean> activityBean_list = new ArrayList<MynoticeBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    MynoticeBean tmpBean = new MynoticeBean();
                                    tmpBean.setId(tmpGs.getString("ID"));
                                    tmpBean.setIsNew(tmpGs.getString("IsNew"));
                                    tmpBean.setMsg_Title(tmpGs.getString("Msg_Title"));
                                    tmpBean.setMsg_Content(tmpGs.getString("Msg_Content"));
                                    tmpBean.setNo(tmpGs.getString("No"));
                                    // SendTimeShow is stored through setSengTime.
                                    tmpBean.setSengTime(tmpGs.getString("SendTimeShow"));
                                    tmpBean.setSender(tmpGs.getString("Sender"));
                                    activityBean_list.add(tmpBean);

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 我的消息详情
     */
    public static String Mynotice_detail(Context mContext, String id) {
        // Only the message's ID is taken from the reply and returned. Empty text means no reply or
        // value, and null means a non-200 code or a missing ID.
        String path = "app/usermessage_detail?id=" + id;
        System.out.println(path);
        String ID = "";
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                ID = null;

            } else {
                if (commonBean.getValue() != null) {
                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        ID = goodsArray1.getString("ID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ID = null;
                    }
                }
            }
        }
        return ID;
    }

    /**
     * 发现金山总数
     */
    public static List<String> discover_count(Context mContext, String uid) {
        // Returns four count strings in a fixed order: PhoneAllCount, ReviewPassCount,
        // ReviewUnPassCount, UnReviewCount. The list carries no keys, so position is the only way
        // to tell the counts apart, and a single missing key turns the result into null.
        String path = "app/discover_count?uid=" + uid;
        System.out.println(path);
        List<String> discover = new ArrayList<String>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                discover = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        discover.add(goodsArray.getString("PhoneAllCount"));
                        discover.add(goodsArray.getString("ReviewPassCount"));
                        discover.add(goodsArray.getString("ReviewUnPassCount"));
                        discover.add(goodsArray.getString("UnReviewCount"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        discover = null;
                    }
                }
            }
        }
        return discover;
    }

    /**
     * Percent-encodes with UTF-8 for use in a query value, turning spaces into '+'. Example: "a
     * b&c" becomes "a+b%26c". String.valueOf turns a null argument into the text "null", which is
     * then sent as is.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this fallback to the raw text
            // is not reached in practice.
            return text;
        }
    }

    /**
     * Percent-encodes only characters above 255. ASCII and Latin-1 characters, including spaces
     * and '&', are appended unchanged. Example: "a中" becomes "a%E4%B8%AD", since 中 encodes to the
     * three UTF-8 bytes E4 B8 AD.
     */
    public static String toUtf8String(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    // If encoding fails the character is dropped, because an empty byte array
                    // appends nothing.
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    // Java bytes are signed, so negative values get 256 added to reach 0 to 255
                    // before hex conversion. Example: -28 becomes 228, printed as E4. Multi-byte
                    // UTF-8 bytes are all 0x80 or above, so each gives two upper-case hex digits.
                    int k = b[j];
                    if (k < 0)
                        k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 得到专题详情
     */
    public static ZhuantiBean getZhuanti(Context mContext, String no, int specialimgWidth) {
        // Special-topic detail. The special image width comes from the caller, while the atlas
        // picture width is fixed at 360.
        String path = "app/news_specialdetailupdate?newsid=" + no + "&pictype=newsDetail" + "&specialimgWidth=" + specialimgWidth + "&atlasPicWidth=360";
        System.out.println(path);
        ZhuantiBean tmpBean = new ZhuantiBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        // Add_time and the other header fields are read first and are all
                        // required. attid and img_height must be integers.
                        tmpBean.setAdd_time(goodsArray.getString("Add_time"));
                        tmpBean.setSpecialDescription(goodsArray.getString("SpecialDescription"));
                        tmpBean.setSpecialtitle(goodsArray.getString("Specialtitle"));
                        tmpBean.setAttid(goodsArray.getInt("attid"));
                        tmpBean.setAttname(goodsArray.getString("attname"));
                        tmpBean.setImg_src(goodsArray.getString("img_src"));
                        tmpBean.setImg_height(goodsArray.getInt("img_height"));
                        // SpecialCategoryList and newsList are both required and both arrive as
                        // text that is parsed again. A missing or malformed one turns the whole
                        // topic into null.
                        String listBrandPic = goodsArray.getString("SpecialCategoryList");
                        JSONArray goodsArray1 = new JSONArray(listBrandPic);

                        List<SpecialCategoryListBean> pdetailBean_ListBean = new ArrayList<SpecialCategoryListBean>();
                        for (int i = 0; i < goodsArray1.length(); i++) {
                            JSONObject tmpGs = goodsArray1.getJSONObject(i);
                            SpecialCategoryListBean picBean = new SpecialCategoryListBean();
                            picBean.setDescribe(tmpGs.getString("describe"));
                            picBean.setId(tmpGs.getInt("id"));
                            picBean.setName(tmpGs.getString("name"));
                            picBean.setSpecialid(tmpGs.getInt("specialid"));
                            picBean.setSpecialtitle(tmpGs.getString("specialtitle"));
                            pdetailBean_ListBean.add(picBean);
                        }
                        tmpBean.setSpecialCategoryListBean(pdetailBean_ListBean);

                        // newsList is an array of {Key, Value} groups, and each Value is itself an
                        // array of news items. The result is two levels deep: one
                        // SpecialNewsListBean per key, each holding its items.
                        String listB = goodsArray.getString("newsList");
                        JSONArray goodsArrayB = new JSONArray(listB);

                        List<SpecialNewsListBean> specialNewsListBean_list = new ArrayList<SpecialNewsListBean>();
                        for (int k = 0; k < goodsArrayB.length(); k++) {
                            JSONObject tmpGs = goodsArrayB.getJSONObject(k);
                            SpecialNewsListBean picBean = new SpecialNewsListBean();
                            picBean.setKey(tmpGs.getString("Key"));
                            String Value = tmpGs.getString("Value");
                            JSONArray goodsArray3 = new JSONArray(Value);
                            List<SpecialNewsList_ValueBean> specialNewsList_ValueBean = new ArrayList<SpecialNewsList_ValueBean>();
                            for (int j = 0; j < goodsArray3.length(); j++) {
                                JSONObject tmpGsj = goodsArray3.getJSONObject(j);
                                SpecialNewsList_ValueBean picBeanj = new SpecialNewsList_ValueBean();
                                picBeanj.setImg_url(tmpGsj.getString("img_url"));
                                picBeanj.setCall_index(tmpGsj.getString("call_index"));
                                picBeanj.setCategory_id(tmpGsj.getInt("category_id"));
                                picBeanj.setClick(tmpGsj.getInt("click"));
                                picBeanj.setComment_count(tmpGsj.getInt("comment_count"));
                                picBeanj.setId(tmpGsj.getInt("id"));
                                picBeanj.setKeywords(tmpGsj.getString("keywords"));
                                picBeanj.setNewsno(tmpGsj.getString("newsno"));
                                picBeanj.setSubtitle(tmpGsj.getString("subtitle"));
                                picBeanj.setTitle(tmpGsj.getString("title"));
                                picBeanj.setZhaiyao(tmpGsj.getString("zhaiyao"));
                                picBeanj.setRelateids(tmpGsj.getString("relateids"));
                                // Same guarded atlas-picture parsing as getNews_list: the key must
                                // exist, but its content is parsed only when StringUtil.isNotNull
                                // accepts it.
                                String listPic = tmpGsj.getString("newsAtlasPics");
                                if (StringUtil.isNotNull(listPic)) {
                                    JSONArray listPicArray = new JSONArray(listPic);
                                    List<NewsAtlasPics> newsAtlasPics = new ArrayList<NewsAtlasPics>();
                                    for (int q = 0; q < listPicArray.length(); q++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(q);
                                        NewsAtlasPics sku = new NewsAtlasPics();
                                        sku.setPicPath(tmpGs2.getString("PicPath"));
                                        sku.setWidth(tmpGs2.getInt("Width"));
                                        newsAtlasPics.add(sku);
                                    }
                                    picBeanj.setNewsAtlasPics(newsAtlasPics);
                                }
                                specialNewsList_ValueBean.add(picBeanj);
                            }
                            specialNewsListBean_list.add(picBean);
                            // get(k) returns the bean appended just above, because exactly one
                            // bean is added per k. The item list is attached once all items of
                            // that group are read.
                            specialNewsListBean_list.get(k).setSpecialNewsList_ValueBean(
                                    specialNewsList_ValueBean);
                        }
                        tmpBean.setSpecialNewsListBean(specialNewsListBean_list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 得到滚动图片
     */
    public static List<LinkPicBean> getLinkPic(Context mContext, int width) {
        // Rolling images sized by picWidth. Each entry keeps only its integer id and imgurl.
        String path = "app/linkpage_list?picWidth=" + width;
        System.out.println(path);
        List<LinkPicBean> activityBean_list = new ArrayList<LinkPicBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {

            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            LinkPicBean tmpBean = new LinkPicBean();
                            tmpBean.setId(tmpGs.getInt("id"));
                            tmpBean.setImgUrl(tmpGs.getString("imgurl"));
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 用户收藏
     */
    public static String collection_submit(String userNo, String no, String title, String type, Context mContext) {
        String path = "app/collection_submit?userNo=" + userNo + "&no=" + no + "&title=" + encodeParam(title) + "&type=" + type;
        System.out.println(path);
        // The title is URL-encoded. Spaces in the other parameters become %20 after the log line,
        // so the log shows them raw. No other character is rewritten.
        path = path.replaceAll(" ", "%20");
        String value = "";
        // Success returns the server value, a non-200 code returns null, and a missing reply or
        // value returns empty text.
        CommonBean cBean = GetResult.getResult(null, path, mContext);
        if (cBean != null && cBean.getValue() != null) {
            if (!"200".equals(cBean.getCode())) {
                value = null;
            } else {
                if (cBean.getValue() != null) {
                    value = cBean.getValue();
                }
            }
        }
        return value;
    }

    /**
     * 用户取消收藏
     */
    public static String collection_delete(String userNo, String no, String type, Context mContext) {
        // Same return contract as collection_submit. Here nothing is encoded and spaces are not
        // rewritten.
        String path = "app/collection_delete?userNo=" + userNo + "&no=" + no + "&type=" + type;
        System.out.println(path);
        String value = "";
        CommonBean cBean = GetResult.getResult(null, path, mContext);
        if (cBean != null && cBean.getValue() != null) {
            if (!"200".equals(cBean.getCode())) {
                value = null;
            } else {
                if (cBean.getValue() != null) {
                    value = cBean.getValue();
                }
            }
        }
        return value;
    }

    /**
     * 当前空气质量
     */
    public static AirQBean getCurrentAirQ(Context context) {
        // Starts from null rather than an empty bean, so a missing reply, a non-200 code, a null
        // value and a parse failure all return null.
        String path = "app/getCurrentAirQ";
        System.out.println(path);
        AirQBean result = null;
        CommonBean cBean = GetResult.getResult(null, path, context);
        if (cBean != null) {
            if (!"200".equals(cBean.getCode())) {
                result = null;
            } else {
                if (cBean.getValue() != null) {
                    System.out.println(cBean.getValue());
                    try {
                        String json = cBean.getValue();
                        result = new AirQBean();
                        JSONObject object = new JSONObject(json);
                        // Every field except AQI uses the opt getters, so absent keys become 0 or
                        // empty text. AQI uses getInt, so a missing or non-numeric AQI throws, and
                        // the broad catch then turns the whole result into null.
                        result.setCurrentTemperature(object.optInt("CurrentTemperature"));
                        result.setCurrentDate(object.optString("CurrentDate"));
                        result.setWeather(object.optString("Weather"));
                        result.setLunarCalendar(object.optString("LunarCalendar"));
                        result.setArea(object.optString("Area"));
                        result.setWeek(object.optString("Week"));
                        result.setWeatherImgUrl(object.optString("WeatherImgUrl"));
                        result.setPollution(object.optString("Pollution"));
                        result.setAQI(object.getInt("AQI"));
                        result.setDescription(object.optString("Description"));

                    } catch (Exception e) {
                        result = null;
                    }
                }

            }
        }
        return result;
    }

    /**
     * 关于金山广告
     */
    public static List<AboutJSBean> aboutJS(Context mContext, int width, int heigth) {
        // Sends picWidth and height with type fixed to android. Each entry keeps only its imgurl,
        // stored as the bean's picture.
        String path = "app/aboutpage_listupdate?picWidth=" + width + "&height=" + heigth + "&type=android";
        System.out.println(path);
        List<AboutJSBean> activityBean_list = new ArrayList<AboutJSBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {

            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            AboutJSBean tmpBean = new AboutJSBean();
                            tmpBean.setPic(tmpGs.getString("imgurl"));
                            activityBean_list.add(tmpBean);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }
        return activityBean_list;
    }

    /**
     * 得到收藏列表
     */
    public static Collection_listBean getshoucang_list(Context mContext, String uid, int newsPicWidth, int AtlasPicWidth, int photoPicWidth, int type, int pageno, int pagesize) {
        // Same endpoint and query as getshoucang_list2. The two differ only in which fields they
        // take from each DList item and which list of Collection_listBean they fill.
        String path = "app/collection_listVersionTwo?userNo=" + uid + "&newsPicWidth=" + newsPicWidth + "&AtlasPicWidth=" +
                AtlasPicWidth + "&photoPicWidth=" + photoPicWidth + "&type=" + type + "&pageno=" + pageno + "&pagesize=" + pagesize;
        System.out.println(path);
        Collection_listBean collection_listBean = new Collection_listBean();
        List<Shoucang_newsListBean> activityBean_list = new ArrayList<Shoucang_newsListBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                collection_listBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            // IsLast is set before DList is checked, so a page without DList still
                            // reports whether it is the last.
                            collection_listBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                for (int i = 0; i < picList.length(); i++) {
                                    JSONObject tmpGs = picList.getJSONObject(i);
                                    Shoucang_newsListBean tmpBean = new Shoucang_newsListBean();
                                    tmpBean.setID(tmpGs.getString("ID"));
                                    // CollectionTimeShow must be numeric since it is read as a
                                    // long, and BusinessID is read as an int.
                                    tmpBean.setCollectionTimeShow(tmpGs.getLong("CollectionTimeShow"));
                                    tmpBean.setTitle(tmpGs.getString("Title"));
                                    tmpBean.setBussinessID(tmpGs.getInt("BusinessID"));
                                    tmpBean.setNumber(tmpGs.getString("Number"));
                                    activityBean_list.add(tmpBean);

                                }
                                collection_listBean.setShoucang_newsListBean(activityBean_list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        collection_listBean = null;
                    }
                }
            }
        }
        return collection_listBean;
    }

    /**
     * Reads the same collection reply as getshoucang_list but keeps Url, BusinessID and each
     * item's picture paths, filling the second list of Collection_listBean.
     */
    public static Collection_listBean getshoucang_list2(Context mContext, String uid, int newsPicWidth, int AtlasPicWidth, int photoPicWidth, int type, int pageno, int pagesize) {
        String path = "app/collection_listVersionTwo?userNo=" + uid + "&newsPicWidth=" + newsPicWidth + "&AtlasPicWidth=" +
                AtlasPicWidth + "&photoPicWidth=" + photoPicWidth + "&type=" + type + "&pageno=" + pageno + "&pagesize=" + pagesize;
        System.out.println(path);
        Collection_listBean collection_listBean = new Collection_listBean();
        List<Shoucang_newsListBean2> activityBean_list = new ArrayList<Shoucang_newsListBean2>();
        CommonBean commonBean = null;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                collection_listBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            collection_listBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                for (int i = 0; i < picList.length(); i++) {
                                    JSONObject tmpGs = picList.getJSONObject(i);
                                    Shoucang_newsListBean2 tmpBean = new Shoucang_newsListBean2();
                                    tmpBean.setID(tmpGs.getString("ID"));
                                    tmpBean.setUrl(tmpGs.getString("Url"));
                                    tmpBean.setTitle(tmpGs.getString("Title"));
                                    tmpBean.setNumber(tmpGs.getString("Number"));
                                    tmpBean.setBusinessID(tmpGs.getInt("BusinessID"));
                                    // newsAtlasPics is parsed here without the StringUtil guard
                                    // used in getNews_list. Any item whose value is not array text
                                    // therefore turns the whole page into null.
                                    String listBrandPic = tmpGs.getString("newsAtlasPics");
                                    JSONArray goodsArray1 = new JSONArray(listBrandPic);
                                    List<Shoucang_ListBean2_picBean> pdetailBean_ListBean = new ArrayList<Shoucang_ListBean2_picBean>();
                                    for (int j = 0; j < goodsArray1.length(); j++) {
                                        JSONObject tmpGs2 = goodsArray1.getJSONObject(j);
                                        Shoucang_ListBean2_picBean picBean = new Shoucang_ListBean2_picBean();
                                        picBean.setPicPath(tmpGs2.getString("PicPath"));
                                        pdetailBean_ListBean.add(picBean);
                                    }
                                    tmpBean.setShoucang_ListBean2_picBean(pdetailBean_ListBean);
                                    activityBean_list.add(tmpBean);

                                }
                                collection_listBean.setShoucang_newsListBean2(activityBean_list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        collection_listBean = null;
                    }
                }
            }
        }
        return collection_listBean;
    }

    /**
     * 版本更新
     */
    public static Update getVer(Context mContext) {
        // Version check. The reply's VersionNo goes into the Update bean together with a fixed
        // download address.
        String verMethod = "app/getNewVersion?type=android";
        System.out.println("update===" + verMethod);

        Update update = new Update();
        CommonBean cBean = GetResult.getResult(null, verMethod, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            // Parse errors are swallowed, so a 200 reply with bad JSON still returns an Update,
            // possibly without a version. If the value parses but VersionNo is missing, only the
            // download address is set.
            if (value != null) {
                try {
                    JSONObject jsonValue = new JSONObject(value);
                    update.setDownUrl("http://www.newsapp.example/app/newsapp.apk");
                    update.setNewVersion(jsonValue.getString("VersionNo"));
                } catch (Exception ex) {

                }
            }
            // The code is checked after parsing, so a non-200 reply discards whatever was parsed
            // and returns null. A null reply returns an empty Update.
            if (!"200".equals(code)) {
                update = null;
            }
        }
        return update;
    }

    /**
     * 美食分类查询
     */
    public static StoreSearchKindBean getPcategory(Context mContext) {
        // The reply is an array of {Key, Value} groups. The key text picks which of three lists is
        // filled: place, classification or sort. Groups with any other key are ignored.
        String method = "store/StoreSearchKind?";
        System.out.println(method);
        StoreSearchKindBean pdetailBean = new StoreSearchKindBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                pdetailBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONArray jsonValue = new JSONArray(value);
                        for (int i = 0; i < jsonValue.length(); i++) {
                            JSONObject tmpJison = jsonValue.getJSONObject(i);
                            // Keys are matched exactly against the server's labels. A later group
                            // with the same key replaces the list set by an earlier one.
                            if (tmpJison.getString("Key").equals("地点")) {
                                // A group whose Value StringUtil rejects leaves that list unset,
                                // so callers may get null for any of the three lists.
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindPlaceBean> placeList = new ArrayList<StoreSearchKindPlaceBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindPlaceBean placeBean = new StoreSearchKindPlaceBean();
                                        placeBean.setKindName(tmpGs2.getString("KindName"));
                                        placeBean.setKindNo(tmpGs2.getString("KindNo"));
                                        placeList.add(placeBean);
                                    }
                                    pdetailBean.setStoreSearchKindPlaceBean(placeList);
                                }
                            } else if (tmpJison.getString("Key").equals("全部美食")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindClassifyBean> classifyList = new ArrayList<StoreSearchKindClassifyBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindClassifyBean classifyBean = new StoreSearchKindClassifyBean();
                                        classifyBean.setKindName(tmpGs2.getString("KindName"));
                                        classifyBean.setKindNo(tmpGs2.getString("KindNo"));
                                        classifyList.add(classifyBean);
                                    }
                                    pdetailBean.setStoreSearchKindClassifyBean(classifyList);
                                }
                            } else if (tmpJison.getString("Key").equals("排序")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindSortBean> sortList = new ArrayList<StoreSearchKindSortBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindSortBean sortBean = new StoreSearchKindSortBean();
                                        sortBean.setKindName(tmpGs2.getString("KindName"));
                                        sortBean.setKindNo(tmpGs2.getString("KindNo"));
                                        sortList.add(sortBean);
                                    }
                                    pdetailBean.setStoreSearchKindSortBean(sortList);
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        pdetailBean = null;
                    }
                }
            }
        }
        return pdetailBean;
    }

    /**
     * Store list page filtered by area, type and sort order, all inserted unencoded. The result
     * wraps IsLast and the items in a StoreBean.
     */
    public static StoreBean getStoreBean(int width, int pageno, String areaid, String typeid, String sorttype, Context mContext) {
        String method = "store/StoreList?width=" + width + "&pageno=" + pageno
                + "&areaid=" + areaid + "&typeid=" + typeid + "&sorttype=" + sorttype;
        System.out.println(method);
        StoreBean pdetailBean = new StoreBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            // This reader checks the code before the value. A non-200 code gives null even when
            // the value is null, while a 200 reply with a null value returns the empty StoreBean.
            if (!"200".equals(code)) {
                pdetailBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        String list_brand = goodsArray.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            pdetailBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                List<StoreListBean> listpic = new ArrayList<StoreListBean>();
                                for (int i = 0; i < picList.length(); i++) {
                                    JSONObject tmpJison = picList.getJSONObject(i);
                                    StoreListBean tmpBean = new StoreListBean();
                                    tmpBean.setDistance(tmpJison.getString("Distance"));
                                    // EvaluateType is read in its own try, so a missing or
                                    // non-integer value only leaves the bean's default and does
                                    // not drop the store.
                                    try {
                                        tmpBean.setEvaluateType(tmpJison.getInt("EvaluateType"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tmpBean.setF_PicPath(tmpJison.getString("F_PicPath"));
                                    tmpBean.setID(tmpJison.getInt("ID"));
                                    tmpBean.setPerCapita(tmpJison.getInt("PerCapita"));
                                    tmpBean.setStoreName(tmpJison.getString("StoreName"));
                                    tmpBean.setStoreNo(tmpJison.getString("StoreNo"));
                                    tmpBean.setTypeName(tmpJison.getString("TypeName"));
                                    tmpBean.setAreaName(tmpJison.getString("AreaName"));
                                    // Latitude and Longitude are required numbers. A missing
                                    // coordinate falls through to the outer catch and turns the
                                    // whole page into null.
                                    tmpBean.setLatitude(tmpJison.getDouble("Latitude"));
                                    tmpBean.setLongitude(tmpJison.getDouble("Longitude"));
                                    listpic.add(tmpBean);
                                }
                                pdetailBean.setStoreListBean(listpic);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pdetailBean = null;
                    }
                }
            }
        }
        return pdetailBean;
    }

    /**
     * Single store detail by number. Every key listed is required, and any failure turns the bean
     * into null through the broad catch.
     */
    public static StoreDetailBean StoreDetail(int width, String storeno, Context mContext) {
        String method = "store/StoreDetail?width=" + width + "&storeno=" + storeno;
        System.out.println(method);
        StoreDetailBean storeDetailBean = new StoreDetailBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                storeDetailBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        storeDetailBean.setStoreAddress(goodsArray.getString("StoreAddress"));
                        storeDetailBean.setStoreName(goodsArray.getString("StoreName"));
                        storeDetailBean.setStoreNo(goodsArray.getString("StoreNo"));
                        storeDetailBean.setPerCapita(goodsArray.getInt("PerCapita"));
                        storeDetailBean.setEvaluateType(goodsArray.getInt("EvaluateType"));
                        storeDetailBean.setStoreTel(goodsArray.getString("StoreTel"));
                        storeDetailBean.setDescribe(goodsArray.getString("Describe"));
                        storeDetailBean.setBusinessHours(goodsArray.getString("BusinessHours"));
                        storeDetailBean.setF_PicPath(goodsArray.getString("F_PicPath"));
                        storeDetailBean.setAlbumNum(goodsArray.getInt("AlbumNum"));
                        storeDetailBean.setTasteType(goodsArray.getInt("TasteType"));
                        storeDetailBean.setEnvironmentType(goodsArray.getInt("EnvironmentType"));
                        storeDetailBean.setServeType(goodsArray.getInt("ServeType"));
                        storeDetailBean.setCommentNum(goodsArray.getInt("CommentNum"));
                        storeDetailBean.setLatitude(goodsArray.getDouble("Latitude"));
                        storeDetailBean.setLongitude(goodsArray.getDouble("Longitude"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        storeDetailBean = null;
                    }
                }
            }
        }
        return storeDetailBean;
    }

    /**
     * Kinds for the given type. Each entry keeps its name, number and integer ParentId.
     */
    public static List<PhotoAndErrorKindBean> PhotoAndErrorKind(String type, Context mContext) {
        String method = "store/PhotoAndErrorKind?type=" + type;
        System.out.println(method);
        List<PhotoAndErrorKindBean> pakBeans = new ArrayList<PhotoAndErrorKindBean>();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                pakBeans = null;
            } else {
                if (value != null) {
                    JSONObject jObject;
                    PhotoAndErrorKindBean pakBean;
                    try {
                        JSONArray jsonObject = new JSONArray(value);
                        // An empty array simply skips the loop and returns an empty list, not
                        // null.
                        if (jsonObject != null && jsonObject.length() > 0) {
                            for (int j = 0; j < jsonObject.length(); j++) {
                                pakBean = new PhotoAndErrorKindBean();
                                jObject = jsonObject.getJSONObject(j);
                                pakBean.setKindName(jObject.getString("KindName"));
                                pakBean.setKindNo(jObject.getString("KindNo"));
                                pakBean.setParentId(jObject.getInt("ParentId"));
                                pakBeans.add(pakBean);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        pakBeans = null;
                    }
                }
            }
        }
        return pakBeans;
    }

    /**
     * Returns the server value on success and the server message otherwise. Only describe is
     * encoded, and a missing reply leaves empty text.
     */
    public static String ErrorSubmit(String userno, String errorType, String describe, String storeNo, Context mContext) {
        String method = "store/ErrorSubmit?userno=" + userno + "&errorType=" + errorType + "&describe=" + encodeParam(describe) + "&storeNo=" + storeNo;
        System.out.println(method);
        String Value = "";
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            Value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                Value = msg;
            }
        }
        return Value;
    }

    /**
     * Paged photos for one store. Both width and detailWidth are sent, and each item keeps ID,
     * PicName, PicPath and Price; ID must be an integer.
     */
    public static StorePhotoBean StorePhotoBean(String storeno, String type, int width, int detailWidth, int pageno, Context mContext) {
        String method = "store/StorePhoto?width=" + width + "&pageno=" + pageno + "&storeno=" + storeno + "&detailWidth=" + detailWidth + "&type=" + type;
        System.out.println(method);
        StorePhotoBean storePhotoBean = new StorePhotoBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                storePhotoBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        String list_brand = goodsArray.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            storePhotoBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                List<StorePhotoListBean> listpic = new ArrayList<StorePhotoListBean>();
                                for (int i = 0; i < picList.length(); i++) {
                                    JSONObject tmpJison = picList.getJSONObject(i);
                                    StorePhotoListBean tmpBean = new StorePhotoListBean();
                                    tmpBean.setID(tmpJison.getInt("ID"));
                                    tmpBean.setPicName(tmpJison.getString("PicName"));
                                    tmpBean.setPicPath(tmpJison.getString("PicPath"));
                                    tmpBean.setPrice(tmpJison.getString("Price"));
                                    listpic.add(tmpBean);
                                }
                                storePhotoBean.setStorePhotoListBean(listpic);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        storePhotoBean = null;
                    }
                }
            }
        }
        return storePhotoBean;
    }

    /**
     * Paged comments for one store. Optional parts are read in their own try blocks so a bad field
     * does not drop the comment: PerCapita alone, the four rating types together, and the picture
     * album.
     */
    public static StoreCommentBean StoreCommentBean(String storeno, int width, int detailWidth,
                                                    int pageno, Context mContext) {
        String method = "store/FW_StoreComment?width=" + width + "&pageno=" + pageno + "&storeno=" + storeno + "&detailWidth=" + detailWidth;
        System.out.println(method);
        StoreCommentBean storeCommentBean = new StoreCommentBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                storeCommentBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        String list_brand = goodsArray.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            storeCommentBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                List<StoreCommentListBean> listpic = new ArrayList<StoreCommentListBean>();
                                for (int i = 0; i < picList.length(); i++) {
                                    JSONObject tmpJison = picList.getJSONObject(i);
                                    StoreCommentListBean tmpBean = new StoreCommentListBean();
                                    // Assessment, Head_PicPath, AttrTypeBasicStr, CommentListStr,
                                    // ID, NickName and ReplyContent are required. Any of them
                                    // missing turns the whole page into null.
                                    tmpBean.setAssessment(tmpJison.getString("Assessment"));
                                    tmpBean.setHead_PicPath(tmpJison.getString("Head_PicPath"));
                                    tmpBean.setAttrTypeBasicStr(tmpJison.getString("AttrTypeBasicStr"));
                                    tmpBean.setCommentListStr(tmpJison.getString("CommentListStr"));
                                    tmpBean.setID(tmpJison.getInt("ID"));
                                    tmpBean.setNickName(tmpJison.getString("NickName"));
                                    try {
                                        tmpBean.setPerCapita(tmpJison.getInt("PerCapita"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tmpBean.setReplyContent(tmpJison.getString("ReplyContent"));
                                    // The four ratings share one try. If EvaluateType fails, the
                                    // other three are skipped for that comment, while a failure on
                                    // a later one keeps the values set before it.
                                    try {
                                        tmpBean.setEvaluateType(tmpJison.getInt("EvaluateType"));
                                        tmpBean.setTasteType(tmpJison.getInt("TasteType"));
                                        tmpBean.setEnvironmentType(tmpJison.getInt("EnvironmentType"));
                                        tmpBean.setServeType(tmpJison.getInt("ServeType"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // ListGoodAlbum becomes a list of picture paths. A missing or
                                    // malformed album leaves the comment without pictures but
                                    // keeps the comment.
                                    try {
                                        String ListGoodAlbum = tmpJison.getString("ListGoodAlbum");
                                        if (!StringUtil.isNull(ListGoodAlbum)) {
                                            JSONArray ListGoodAlbumList = new JSONArray(ListGoodAlbum);
                                            if (ListGoodAlbumList != null) {
                                                List<ListGoodAlbumBean> albumpic = new ArrayList<ListGoodAlbumBean>();
                                                for (int j = 0; j < ListGoodAlbumList.length(); j++) {
                                                    JSONObject AlbumListJison = ListGoodAlbumList.getJSONObject(j);
                                                    ListGoodAlbumBean listGoodAlbumBean = new ListGoodAlbumBean();
                                                    listGoodAlbumBean.setPicPath(AlbumListJison.getString("PicPath"));
                                                    albumpic.add(listGoodAlbumBean);
                                                }
                                                tmpBean.setListGoodAlbumBean(albumpic);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    listpic.add(tmpBean);
                                }
                                storeCommentBean.setStoreCommentListBean(listpic);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        storeCommentBean = null;
                    }
                }
            }
        }
        return storeCommentBean;
    }

    /**
     * Only content is encoded, and perCapita is sent as the text given. Returns the server value,
     * null on a non-200 code, and empty text when there is no reply.
     */
    public static String StoreCommentSubmit(String storeno, String userno, String content,
                                            int evaluateType, int tasteType, int environmentType, int serveType, String perCapita, Context mContext) {
        String method = "store/StoreCommentSubmit?storeno=" + storeno + "&userno=" + userno + "&content=" + encodeParam(content) + "&evaluateType=" + evaluateType + "&tasteType=" + tasteType + "&environmentType=" + environmentType + "&serveType=" + serveType + "&perCapita=" + perCapita;
        System.out.println(method);
        String Value = "";
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            Value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                Value = null;
            }
        }
        return Value;
    }

    /**
     * Same endpoint as GetCityList, but this one reads areaname with getString, so a missing name
     * fails the whole list to null. GetCityList uses optString and keeps the entry.
     */
    public static List<AreaRegionalListBean> getArea(Context mContext) {
        String method = "app/getAreaRegionalList";
        System.out.println(method);
        List<AreaRegionalListBean> areaRegionalListBean = new ArrayList<AreaRegionalListBean>();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                areaRegionalListBean = null;
            } else {
                if (value != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(cBean.getValue());
                        for (int i = 0; i < goodsArray.length(); i++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(i);
                            AreaRegionalListBean tmpBean = new AreaRegionalListBean();
                            tmpBean.setId(tmpGs.getInt("id"));
                            tmpBean.setAreaname(tmpGs.getString("areaname"));
                            areaRegionalListBean.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        areaRegionalListBean = null;
                    }
                }
            }
        }
        return areaRegionalListBean;
    }

    /**
     * Sends TelephonyManager.getDeviceId() as the token with type 2, unencoded. Reading the device
     * id needs the phone-state permission on Android.
     */
    public static String SetDeviceToken(Context mContext) {
        TelephonyManager tele = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
        String deviceId = tele.getDeviceId();

        String method = "store/DeviceToken?token=" + deviceId + "&type="+2;
        System.out.println(method);
        String Value = "";
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            Value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            // Returns the server value on success, the message on a non-200 code, and empty text
            // when there is no reply.
            if (!"200".equals(code)) {
                Value = msg;
            }
        }
        return Value;
    }

    /**
     * Sends the user number and isopen flag as given and returns the value, or the message on a
     * non-200 code.
     */
    public static String SetDeviceOpenStatus(String userno, String isopen, Context mContext) {
        String method = "store/SetDeviceOpenStatus?userno=" + userno + "&isopen=" + isopen;
        System.out.println(method);
        String Value = "";
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            Value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                Value = msg;
            }
        }
        return Value;
    }

    /**
     * Uses the same device id as SetDeviceToken, plus the account, to fetch notices.
     */
    public static List<NotifyBean> GetNotify(String account, Context mContext) {

        TelephonyManager tele = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
        String deviceId = tele.getDeviceId();
        String method = "store/GetNotify?deviceToken=" + deviceId + "&account=" + account;
        System.out.println(method);
        List<NotifyBean> list = new ArrayList<NotifyBean>();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {

            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                list = null;
            } else {
                // The value is tested with StringUtil.isNotNull rather than a plain null check. A
                // value that method rejects returns an empty list.
                if (StringUtil.isNotNull(value)) {
                    try {
                        JSONArray jArray = new JSONArray(cBean.getValue());
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            NotifyBean tmpBean = new NotifyBean();
                            // Content is required. OpenType, Title and Url fall back to empty text
                            // when absent.
                            tmpBean.setContent(jObject.getString("Content"));
                            tmpBean.setOpenType(jObject.optString("OpenType"));
                            tmpBean.setTitle(jObject.optString("Title"));
                            tmpBean.setUrl(jObject.optString("Url"));
                            list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        list = null;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取要闻
     */
    public static ZhuantiBean getYaowen(Context mContext, int specialimgWidth) {
        // Fixed to page 1 with atlas width 360. The reply is the bare array of {Key, Value} groups
        // that getZhuanti finds under newsList, so only the grouped news list of the returned
        // ZhuantiBean is filled.
        String path = "app/news_WeekListVersionTwo?pageno=1&pictype=newsAndroidList&atlasPicWidth=360";
        System.out.println(path);
        ZhuantiBean tmpBean = new ZhuantiBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONArray goodsArray = new JSONArray(commonBean.getValue());
                        List<SpecialNewsListBean> specialNewsListBean_list = new ArrayList<SpecialNewsListBean>();
                        for (int k = 0; k < goodsArray.length(); k++) {
                            JSONObject tmpGs = goodsArray.getJSONObject(k);
                            SpecialNewsListBean picBean = new SpecialNewsListBean();
                            picBean.setKey(tmpGs.getString("Key"));
                            String Value = tmpGs.getString("Value");
                            JSONArray goodsArray3 = new JSONArray(Value);
                            List<SpecialNewsList_ValueBean> specialNewsList_ValueBean = new ArrayList<SpecialNewsList_ValueBean>();
                            for (int j = 0; j < goodsArray3.length(); j++) {
                                JSONObject tmpGsj = goodsArray3.getJSONObject(j);
                                SpecialNewsList_ValueBean picBeanj = new SpecialNewsList_ValueBean();
                                picBeanj.setImg_url(tmpGsj.getString("img_url"));
                                picBeanj.setCall_index(tmpGsj.getString("call_index"));
                                picBeanj.setCategory_id(tmpGsj.getInt("category_id"));
                                picBeanj.setClick(tmpGsj.getInt("click"));
                                picBeanj.setComment_count(tmpGsj.getInt("comment_count"));
                                picBeanj.setId(tmpGsj.getInt("id"));
                                picBeanj.setKeywords(tmpGsj.getString("keywords"));
                                picBeanj.setNewsno(tmpGsj.getString("newsno"));
                                picBeanj.setSubtitle(tmpGsj.getString("subtitle"));
                                picBeanj.setTitle(tmpGsj.getString("title"));
                                picBeanj.setZhaiyao(tmpGsj.getString("zhaiyao"));
                                picBeanj.setRelateids(tmpGsj.getString("relateids"));
                                String listPic = tmpGsj.getString("newsAtlasPics");
                                if (StringUtil.isNotNull(listPic)) {
                                    JSONArray listPicArray = new JSONArray(listPic);
                                    List<NewsAtlasPics> newsAtlasPics = new ArrayList<NewsAtlasPics>();
                                    for (int q = 0; q < listPicArray.length(); q++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(q);
                                        NewsAtlasPics sku = new NewsAtlasPics();
                                        sku.setPicPath(tmpGs2.getString("PicPath"));
                                        sku.setWidth(tmpGs2.getInt("Width"));
                                        newsAtlasPics.add(sku);
                                    }
                                    picBeanj.setNewsAtlasPics(newsAtlasPics);
                                }
                                specialNewsList_ValueBean.add(picBeanj);
                            }
                            specialNewsListBean_list.add(picBean);
                            // As in getZhuanti, get(k) is the bean appended just above, and its
                            // items are attached after the inner loop.
                            specialNewsListBean_list.get(k).setSpecialNewsList_ValueBean(
                                    specialNewsList_ValueBean);
                        }
                        tmpBean.setSpecialNewsListBean(specialNewsListBean_list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;
    }

    /**
     * 得到搜索列表
     */
    public static List<News_listBean> getSeach_list(Context mContext, String keywords, int pageno) {
        System.out.println("keywords=" + keywords);
        // Keywords are encoded with the platform default charset, and a null keywords string
        // throws. The page number is inserted as an int.
        String path = "app/news_listSearchVersionTwo?keywords=" + URLEncoder.encode(keywords) + "&pageno=" + pageno;
        path.replace(" ", "%20");
        path.replace("|", "%124");
        System.out.println(path);
        List<News_listBean> activityBean_list = new ArrayList<News_listBean>();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                activityBean_list = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        // PageInfo/DList layout again, but IsLast is not kept, so the caller gets
                        // only the items.
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    News_listBean tmpBean = new News_listBean();
                                    tmpBean.setId(tmpGs.getString("id"));
                                    tmpBean.setClick(tmpGs.getInt("click"));
                                    tmpBean.setImage_url(tmpGs.getString("img_url"));
                                    tmpBean.setAdd_time(tmpGs.getLong("add_timeshow"));
                                    tmpBean.setZhaiyao(tmpGs.getString("zhaiyao"));
                                    tmpBean.setTitle(tmpGs.getString("title"));
                                    tmpBean.setNewno(tmpGs.getString("newsno"));
                                    tmpBean.setKeyword(tmpGs.getString("keywords"));
                                    tmpBean.setSubtitle(tmpGs.getString("subtitle"));
                                    tmpBean.setRelateids(tmpGs.getString("relateids"));
                                    tmpBean.setIs_special(tmpGs.getInt("is_special"));
                                    tmpBean.setSpecialshow(tmpGs.getInt("specialshow"));
                                    activityBean_list.add(tmpBean);

                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activityBean_list = null;
                    }
                }
            }
        }

        return activityBean_list;

    }

    /**
     * 获取个人中心评论列表
     */
    public static List<MyPinglunDListBean> getOwnCommentList(String userno, String pageno, Context context) {
        // Returns directly from inside the branches. The parsed list comes back on success; a
        // missing reply, a non-200 code, a null value or a parse error all return null.
        String method = "app/getOwnCommentList?userno=" + userno + "&pageno=" + pageno;
        System.out.println(method);


        CommonBean cBean = GetResult.getResult(null, method, context);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                return null;

            } else {
                if (value != null) {


                    try {
                        JSONObject jsonObject = new JSONObject(cBean.getValue());
                        if (jsonObject != null) {
                            // optString gives empty text when PageInfo is missing, and new
                            // JSONObject("") throws, which the catch turns into null.
                            JSONObject jsonObject2 = new JSONObject(jsonObject.optString("PageInfo"));
                            NewsBean newsbean = new NewsBean();
                            newsbean.setIsLast(jsonObject2.getInt("IsLast"));
                            JSONArray jArray;
                            if (jsonObject2 != null) {
                                List<MyPinglunDListBean> pinglunListBeans = new ArrayList<MyPinglunDListBean>();
                                // DList is also read with optString, so a missing DList throws in
                                // the same way. Item fields all use the opt getters, so missing
                                // keys become empty text or 0 rather than failing.
                                jArray = new JSONArray(jsonObject2.optString("DList"));

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    MyPinglunDListBean tmpBean = new MyPinglunDListBean();
                                    tmpBean.setBussinessID(jObject.optString("BussinessID"));
                                    tmpBean.setBussinessNo(jObject.optString("BussinessNo"));
                                    tmpBean.setCommentId(jObject.optInt("CommentId"));
                                    tmpBean.setIsPraise(jObject.optInt("IsPraise"));
                                    tmpBean.setPraisCount(jObject.optInt("PraisCount"));
                                    tmpBean.setPuDateTime(jObject.optString("PuDateTime"));
                                    tmpBean.setPublishTimeDateFormat(jObject.optString("PublishTimeDateFormat"));
                                    tmpBean.setContents(jObject.optString("Contents"));
                                    tmpBean.setTitle(jObject.optString("Title"));
                                    tmpBean.setType(jObject.optInt("type"));
                                    pinglunListBeans.add(tmpBean);


                                }
                                return pinglunListBeans;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }

        }

        return null;
    }

    /**
     * 得到阅读列表
     */
    public static ReadBean news_listOwnRead(Context mContext, String uid, int pageno, int atlasPicWidth) {
        // Reading-history page with paging, for the given user and atlas width.
        String path = "app/news_listOwnRead?userno=" + uid + "&pageno=" + pageno + "&pictype=newsAndroidList" + "&atlasPicWidth=" + atlasPicWidth;
        System.out.println(path);
        List<News_listBean> activityBean_list = new ArrayList<News_listBean>();
        ReadBean readBean = new ReadBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                readBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            readBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    News_listBean tmpBean = new News_listBean();
                                    tmpBean.setId(tmpGs.getString("id"));
                                    tmpBean.setClick(tmpGs.getInt("click"));
                                    // The image URL and summary are forced to empty text for every
                                    // item, whatever the reply holds.
                                    tmpBean.setImage_url("");
                                    tmpBean.setAdd_time(tmpGs.getLong("add_timeshow"));
                                    tmpBean.setZhaiyao("");
                                    tmpBean.setTitle(tmpGs.getString("title"));
                                    tmpBean.setNewno(tmpGs.getString("newsno"));
                                    tmpBean.setKeyword(tmpGs.getString("keywords"));
                                    tmpBean.setSubtitle(tmpGs.getString("subtitle"));
                                    tmpBean.setRelateids(tmpGs.getString("relateids"));
                                    tmpBean.setIs_special(tmpGs.getInt("is_special"));
                                    tmpBean.setSpecialshow(tmpGs.getInt("specialshow"));
                                    activityBean_list.add(tmpBean);
                                }
                                readBean.setNews_listBean(activityBean_list);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        readBean = null;
                    }
                }
            }
        }
        return readBean;
    }

    /**
     * 删除我的发现
     */
    public static String discover_delete(String no, Context mContext) {
        // Deletes by photoNoStr, sent unencoded.
        String method = "app/discover_delete?photoNoStr=" + no;


        System.out.println(method);

        String code = "";

        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            code = cBean.getCode();
            String msg = cBean.getMessage();
            // Return contract: the message on a non-200 code and "200" on success. A 200 reply
            // with a null value also reaches the final return with "200", and empty text means no
            // reply.
            if (!"200".equals(code)) {
                return msg;
            } else {
                if (value != null) {
                    return code;
                }
            }
        }
        return code;
    }

    /**
     * 获取热词
     */
    public static List<HotWordListBean> GetHotWordList(Context mContext) {
        // Hot words: each entry needs an integer id, while name falls back to empty text when
        // absent.
        String method = "app/hotWordList";
        System.out.println(method);
        List<HotWordListBean> list = new ArrayList<HotWordListBean>();

        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {

            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                list = null;
            } else {
                if (value != null) {
                    try {
                        JSONArray jArray = new JSONArray(cBean.getValue());
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            HotWordListBean tmpBean = new HotWordListBean();
                            tmpBean.setId(jObject.getInt("id"));
                            tmpBean.setName(jObject.optString("name"));
                            list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        list = null;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取城市列表
     */
    public static List<CityEntity> GetCityList(Context mContext) {
        // Same endpoint as getArea, but builds CityEntity items, and a missing areaname gives an
        // empty name instead of failing.
        String method = "app/getAreaRegionalList";
        System.out.println(method);
        List<CityEntity> list = new ArrayList<CityEntity>();

        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {

            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                list = null;
            } else {
                if (value != null) {
                    try {
                        JSONArray jArray = new JSONArray(cBean.getValue());
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            CityEntity tmpBean = new CityEntity();
                            tmpBean.setId(jObject.getInt("id"));
                            tmpBean.setName(jObject.optString("areaname"));
                            list.add(tmpBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        list = null;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取主播说
     */
    public static Live_DetailBean Live_DetailBean(Context mContext, String liveId, int pageno, int width, String datetimestr, String publishtimestr, int refreshType) {
        // Spaces anywhere in the path, such as inside the time strings, become %20 before the path
        // is logged and sent. Other characters pass unencoded.
        String path = "app/Live_CompereDetail?liveId=" + liveId + "&pageno=" + pageno + "&width=" + width + "&datetimestr=" + datetimestr + "&publishtimestr=" + publishtimestr + "&refreshType=" + refreshType;
        path = path.replaceAll(" ", "%20");
        System.out.println(path);
        List<Live_CompereDetailBean> activityBean_list = new ArrayList<Live_CompereDetailBean>();
        Live_DetailBean readBean = new Live_DetailBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                readBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        // shareUrl, description, Title and publishTimeStr are read before the page
                        // and are all required.
                        readBean.setShareUrl(goodsArray1.getString("shareUrl"));
                        readBean.setDescription(goodsArray1.getString("description"));
                        readBean.setTitle(goodsArray1.getString("Title"));
                        readBean.setPublishTimeStr(goodsArray1.getString("publishTimeStr"));
                        String list_brand = goodsArray1.getString("PageInfo");
                        // Live_PageInfo is always attached on success. It stays empty when
                        // PageInfo is rejected by StringUtil, and it gets no item list when DList
                        // is rejected.
                        Live_PageInfo Live_PageInfoBean = new Live_PageInfo();
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            Live_PageInfoBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    Live_CompereDetailBean tmpBean = new Live_CompereDetailBean();
                                    tmpBean.setContent(tmpGs.getString("simple_content"));
                                    tmpBean.setPublish_time(tmpGs.getString("publish_time"));
                                    tmpBean.setUser_name(tmpGs.getString("user_name"));
                                    tmpBean.setUser_headpic(tmpGs.getString("user_headpic"));
                                    tmpBean.setId(tmpGs.getInt("id"));
                                    // imageList is optional in content: only a value StringUtil
                                    // accepts is parsed. Each image keeps its URL and integer
                                    // height and width.
                                    String listPic = tmpGs.getString("imageList");
                                    if (StringUtil.isNotNull(listPic)) {
                                        JSONArray listPicArray = new JSONArray(listPic);
                                        List<Live_CompereDetail_ImageBean> newsAtlasPics = new ArrayList<Live_CompereDetail_ImageBean>();
                                        for (int k = 0; k < listPicArray.length(); k++) {
                                            JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                            Live_CompereDetail_ImageBean sku = new Live_CompereDetail_ImageBean();
                                            sku.setImageUrl(tmpGs2.getString("ImageUrl"));
                                            sku.setHeight(tmpGs2.getInt("Height"));
                                            sku.setWidth(tmpGs2.getInt("Width"));
                                            newsAtlasPics.add(sku);
                                        }
                                        tmpBean.setLive_CompereDetail_ImageBean(newsAtlasPics);
                                    }
                                    activityBean_list.add(tmpBean);

                                }
                                Live_PageInfoBean.setLive_CompereDetailBean(activityBean_list);
                            }
                        }
                        readBean.setLive_PageInfo(Live_PageInfoBean);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        readBean = null;
                    }
                }
            }
        }
        return readBean;
    }

    /**
     * 刷新直播次数
     */
    public static Live_RefreshNumBean Live_RefreshNum(Context mContext, String articleId, String publishtimestr) {
        // Unlike Live_DetailBean, the path is logged before the spaces are rewritten, so the log
        // shows them raw.
        String path = "app/Live_RefreshNum?articleId=" + articleId + "&publishtimestr=" + publishtimestr;
        System.out.println(path);
        path = path.replaceAll(" ", "%20");
        Live_RefreshNumBean tmpBean = new Live_RefreshNumBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                tmpBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject tmpGsj = new JSONObject(commonBean.getValue());
                        // RefreshCount must be an integer, and RefreshTime is kept as text.
                        tmpBean.setRefreshCount(tmpGsj.getInt("RefreshCount"));
                        tmpBean.setRefreshTime(tmpGsj.getString("RefreshTime"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tmpBean = null;
                    }
                }
            }
        }
        return tmpBean;

    }

    /**
     * 获取店铺首页（广告与分类）
     */
    public static FW_StoreIndexBean FW_StoreIndexBean(Context mContext, int advWidth, int width) {
        // AdvList and GoodStoreCategoryList are two independent arrays. Both keys must be present,
        // but either may be skipped by the StringUtil check, leaving that list unset on the index
        // bean.
        String path = ("store/FW_StoreIndex?advWidth=" + advWidth + "&width=" + width).replaceAll(" ", "%20");
        System.out.println(path);
        List<AdvList> AdvList_List = new ArrayList<AdvList>();
        List<GoodStoreCategoryList> GoodStoreCategoryList_List = new ArrayList<GoodStoreCategoryList>();
        FW_StoreIndexBean FW_StoreIndexBean = new FW_StoreIndexBean();
        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                FW_StoreIndexBean = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String AdvList_list = goodsArray1.getString("AdvList");
                        if (!StringUtil.isNull(AdvList_list)) {
                            JSONArray goodsArray = new JSONArray(AdvList_list);
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject tmpGs = goodsArray.getJSONObject(i);
                                AdvList tmpBean = new AdvList();
                                tmpBean.setID(tmpGs.getInt("ID"));
                                tmpBean.setName(tmpGs.getString("Name"));
                                tmpBean.setUpFiles(tmpGs.getString("UpFiles"));
                                AdvList_List.add(tmpBean);

                            }
                            FW_StoreIndexBean.setAdvList(AdvList_List);
                        }
                        String GoodStoreCategoryList = goodsArray1.getString("GoodStoreCategoryList");
                        if (!StringUtil.isNull(GoodStoreCategoryList)) {
                            JSONArray goodsArray = new JSONArray(GoodStoreCategoryList);
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject tmpGs = goodsArray.getJSONObject(i);
                                GoodStoreCategoryList tmpBean = new GoodStoreCategoryList();
                                tmpBean.setID(tmpGs.getInt("ID"));
                                tmpBean.setPicPath(tmpGs.getString("PicPath"));
                                tmpBean.setTypeName(tmpGs.getString("TypeName"));
                                tmpBean.setType(tmpGs.getInt("Type"));
                                GoodStoreCategoryList_List.add(tmpBean);
                            }
                            FW_StoreIndexBean.setGoodStoreCategoryList(GoodStoreCategoryList_List);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        FW_StoreIndexBean = null;
                    }
                }
            }
        }
        return FW_StoreIndexBean;
    }

    /**
     * 获取店铺列表
     */
    public static FW_StoreListPageInfo FW_StoreListPageInfo(Context mContext, String distance, int typepid, String typeid, String areaid, String sorttype, String sortcol,
                                                            int pageno, int width) {
        // Distance, type, area and sort values are inserted raw, and only spaces become %20.
        String path = ("store/FW_StoreList?distance=" + (distance) + "&typepid=" + typepid + "&typeid=" + typeid + "&areaid=" + areaid + "&sorttype=" + sorttype
                + "&sortcol=" + sortcol + "&pageno=" + pageno + "&width=" + width).replaceAll(" ", "%20");
        System.out.println(path);

        List<FW_StoreDList> activityBean_list = new ArrayList<FW_StoreDList>();
        FW_StoreListPageInfo FW_StoreListPageInfo = new FW_StoreListPageInfo();

        CommonBean commonBean;
        commonBean = GetResult.getResult(null, path, mContext);
        if ((commonBean != null) && (commonBean.getValue() != null)) {
            if (!HTTP_OK.equals(commonBean.getCode())) {
                FW_StoreListPageInfo = null;
            } else {
                if (commonBean.getValue() != null) {

                    try {
                        JSONObject goodsArray1 = new JSONObject(commonBean.getValue());
                        String list_brand = goodsArray1.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            FW_StoreListPageInfo.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray goodsArray = new JSONArray(DList);
                                for (int i = 0; i < goodsArray.length(); i++) {
                                    JSONObject tmpGs = goodsArray.getJSONObject(i);
                                    FW_StoreDList tmpBean = new FW_StoreDList();
                                    tmpBean.setAreaName(tmpGs.getString("AreaName"));
                                    tmpBean.setAttrTypeBasicStr(tmpGs.getString("AttrTypeBasicStr"));
                                    tmpBean.setDistance(tmpGs.getString("Distance"));
                                    tmpBean.setF_PicPath(tmpGs.getString("F_PicPath"));
                                    tmpBean.setID(tmpGs.getInt("ID"));
                                    // IsHui, IsShi and IsZhu must be integers, while IsOrder below
                                    // is read as a boolean.
                                    tmpBean.setIsHui(tmpGs.getInt("IsHui"));
                                    tmpBean.setIsShi(tmpGs.getInt("IsShi"));
                                    tmpBean.setIsZhu(tmpGs.getInt("IsZhu"));
                                    // IsOrder is read in its own try. getBoolean accepts
                                    // true/false or their text, so a number or a missing key
                                    // leaves the default without dropping the store.
                                    try {
                                        tmpBean.setIsOrder(tmpGs.getBoolean("IsOrder"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tmpBean.setOverallEvaluation(tmpGs.getInt("OverallEvaluation"));
                                    tmpBean.setStoreAddress(tmpGs.getString("StoreAddress"));
                                    tmpBean.setStoreName(tmpGs.getString("StoreName"));
                                    tmpBean.setStoreNo(tmpGs.getString("StoreNo"));
                                    tmpBean.setTypeName(tmpGs.getString("TypeName"));
                                    tmpBean.setLatitude(tmpGs.getDouble("Latitude"));
                                    tmpBean.setLongitude(tmpGs.getDouble("Longitude"));
                                    activityBean_list.add(tmpBean);

                                }
                                FW_StoreListPageInfo.setFW_StoreDList(activityBean_list);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        FW_StoreListPageInfo = null;
                    }
                }
            }
        }
        return FW_StoreListPageInfo;
    }

    /**
     * 店铺详情
     */
    public static GoodStoreSimple FW_StoreDetail(Context context, String storeno, int width) {
        // Starts as null and is created only after a 200 code with a non-empty value, so null
        // covers no reply, a failed code and an empty value alike.
        GoodStoreSimple goodStoreSimple = null;
        String path = "store/FW_StoreDetail?storeno=" + storeno + "&width=" + width;
        System.out.println(path);

        CommonBean cBean = null;
        cBean = GetResult.getResult(null, path, context);
        // TextUtils.isEmpty treats both null and "" as empty.
        if (cBean != null && cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {

            try {
                System.out.println("zlt   FW_StoreDetail succuse" + cBean.getValue());
                goodStoreSimple = new GoodStoreSimple();
                // On a JSONException the partly filled bean is still returned, since the catch
                // only prints the trace. Callers may get a store with some fields unset.
                JSONObject jsonObj = new JSONObject(cBean.getValue());
                goodStoreSimple.setJSB_G_StoreType_ID(jsonObj.getInt("JSB_G_StoreType_ID"));
                goodStoreSimple.setTypeName(jsonObj.getString("TypeName"));
                goodStoreSimple.setStoreAddress(jsonObj.getString("StoreAddress"));
                try {
                    goodStoreSimple.setIsOrder(jsonObj.getBoolean("IsOrder"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                goodStoreSimple.setCommentListStr(jsonObj.getString("CommentListStr"));
                goodStoreSimple.setIsHui(jsonObj.getInt("IsHui"));
                goodStoreSimple.setAlbumNum(jsonObj.getInt("AlbumNum"));
                goodStoreSimple.setStoreName(jsonObj.getString("StoreName"));
                goodStoreSimple.setOverallEvaluation(jsonObj.getInt("OverallEvaluation"));
                goodStoreSimple.setID(jsonObj.getInt("ID"));
                goodStoreSimple.setAreaName(jsonObj.getString("AreaName"));
                goodStoreSimple.setOtherNos(jsonObj.getString("OtherNos"));
                goodStoreSimple.setLatitude(jsonObj.getDouble("Latitude"));
                goodStoreSimple.setWidth(jsonObj.getInt("Width"));
                goodStoreSimple.setIsShi(jsonObj.getInt("IsShi"));
                goodStoreSimple.setAreaID(jsonObj.getInt("AreaID"));
                goodStoreSimple.setIsZhu(jsonObj.getInt("IsZhu"));
                goodStoreSimple.setDistance(jsonObj.getString("Distance"));
                goodStoreSimple.setHeight(jsonObj.getInt("Height"));
                goodStoreSimple.setStoreNo(jsonObj.getString("StoreNo"));
                goodStoreSimple.setF_PicPath(jsonObj.getString("F_PicPath"));
                goodStoreSimple.setAttrTypeBasicStr(jsonObj.getString("AttrTypeBasicStr"));
                goodStoreSimple.setShareUrl(jsonObj.getString("ShareUrl"));
                goodStoreSimple.setLongitude(jsonObj.getDouble("Longitude"));
                // AttrTypeList is handed to fastjson, which maps each element onto
                // GoodStoreSimple.AttrTypeListEntity by field name.
                List<GoodStoreSimple.AttrTypeListEntity> list = JSON.parseArray(jsonObj.getString("AttrTypeList"), GoodStoreSimple.AttrTypeListEntity.class);
                goodStoreSimple.setAttrTypeList(list);
                goodStoreSimple.setActivityList(jsonObj.getString("ActivityList"));
                goodStoreSimple.setBusinessHours(jsonObj.getString("BusinessHours"));
                goodStoreSimple.setStoreTel(jsonObj.getString("StoreTel"));
                goodStoreSimple.setDescribe(jsonObj.getString("Describe"));
                goodStoreSimple.setCommentNum(jsonObj.getInt("CommentNum"));
                // The three rating texts are optional. When EvaluateType is absent, the overall
                // evaluation is cast to int and used instead, so 4.5 becomes 4.
                if (jsonObj.has("TasteType")) {
                    goodStoreSimple.setTasteType(jsonObj.getString("TasteType"));
                }
                if (jsonObj.has("EnvironmentType")) {
                    goodStoreSimple.setEnvironmentType(jsonObj.getString("EnvironmentType"));
                }
                if (jsonObj.has("ServeType")) {
                    goodStoreSimple.setServeType(jsonObj.getString("ServeType"));
                }
                if (jsonObj.has("EvaluateType")) {
                    goodStoreSimple.setEvaluateType(jsonObj.getInt("EvaluateType"));
                } else {
                    goodStoreSimple.setEvaluateType((int) goodStoreSimple.getOverallEvaluation());
                }
                // With an empty CommentListStr, or one without '|', the bean is returned as is.
                // Otherwise its parts override the rating texts set above.
                if (TextUtils.isEmpty(goodStoreSimple.getCommentListStr())) {
                    return goodStoreSimple;
                }
                String commentListStr = goodStoreSimple.getCommentListStr();
                if (!commentListStr.contains("|")) {
                    return goodStoreSimple;
                }
                // Splits on a literal '|', escaped because split takes a regular expression. Each
                // part containing a label has the label and colon removed and is trimmed. Example:
                // " 口味:4.5 | 环境:4.0" sets taste "4.5" and environment "4.0", and serve keeps its
                // earlier value.
                String[] strList = commentListStr.split("\\|");
                for (String str : strList) {
                    try {
                        if (str.contains("口味")) {
                            String strr = str.trim().replace("口味:", "").trim();
                            goodStoreSimple.setTasteType(strr);
                        }
                        if (str.contains("环境")) {
                            String strr = str.trim().replace("环境:", "").trim();
                            goodStoreSimple.setEnvironmentType(strr);
                        }
                        if (str.contains("服务")) {
                            String strr = str.trim().replace("服务:", "").trim();
                            goodStoreSimple.setServeType(strr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return goodStoreSimple;
    }

    /**
     * 解析活动列表
     */
    public static List<ActivityBean> getHuodongList(String hudong_listStr) {
        // Parses JSON array text the caller already holds; no server call is made. Each element is
        // turned back into text and mapped onto ActivityBean by fastjson, and a parse error keeps
        // the items read so far.
        List<ActivityBean> hudong = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(hudong_listStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                ActivityBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), ActivityBean.class);
                hudong.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hudong;
    }

    public static List<CommentFieldBean> FW_CommentPage(Context context, String storeno) {
        // Never returns null. Any failure leaves the list empty or holding the fields parsed
        // before the error.
        List<CommentFieldBean> commentFieldBeanList = new ArrayList<>();
        String path = "store/FW_CommentPage?storeNo=" + storeno;
        CommonBean cBean = null;
        cBean = GetResult.getResult(null, path, context);
        if (cBean != null) {
            // A null code here would throw on trim, so the reply is expected to always carry a
            // code.
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    JSONArray jsonObj = new JSONArray(cBean.getValue());
                    for (int i = 0; i < jsonObj.length(); i++) {
                        CommentFieldBean bean = JSON.parseObject(jsonObj.getJSONObject(i).toString(), CommentFieldBean.class);
                        commentFieldBeanList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt  FW_CommentPage seuccuse==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt  FW_CommentPage err");
            }
        } else {
            System.out.println("zlt  FW_CommentPage err");
        }
        return commentFieldBeanList;
    }

    /**
     * Same parsing as getPcategory for the given pId, except that the classification group is
     * matched by a different label than the one getPcategory uses.
     */
    public static StoreSearchKindBean FW_StoreSearchKind(Context mContext, int pid) {
        String method = "store/FW_StoreSearchKind?pId=" + pid;
        System.out.println(method);
        StoreSearchKindBean pdetailBean = new StoreSearchKindBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                pdetailBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONArray jsonValue = new JSONArray(value);
                        for (int i = 0; i < jsonValue.length(); i++) {
                            JSONObject tmpJison = jsonValue.getJSONObject(i);
                            if (tmpJison.getString("Key").equals("地点")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindPlaceBean> placeList = new ArrayList<StoreSearchKindPlaceBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindPlaceBean placeBean = new StoreSearchKindPlaceBean();
                                        placeBean.setKindName(tmpGs2.getString("KindName"));
                                        placeBean.setKindNo(tmpGs2.getString("KindNo"));
                                        placeList.add(placeBean);
                                    }
                                    pdetailBean.setStoreSearchKindPlaceBean(placeList);
                                }
                            } else if (tmpJison.getString("Key").equals("分类")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindClassifyBean> classifyList = new ArrayList<StoreSearchKindClassifyBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindClassifyBean classifyBean = new StoreSearchKindClassifyBean();
                                        classifyBean.setKindName(tmpGs2.getString("KindName"));
                                        classifyBean.setKindNo(tmpGs2.getString("KindNo"));
                                        classifyList.add(classifyBean);
                                    }
                                    pdetailBean.setStoreSearchKindClassifyBean(classifyList);
                                }
                            } else if (tmpJison.getString("Key").equals("排序")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<StoreSearchKindSortBean> sortList = new ArrayList<StoreSearchKindSortBean>();
                                    for (int k = 0; k < listPicArray.length(); k++) {
                                        JSONObject tmpGs2 = listPicArray.getJSONObject(k);
                                        StoreSearchKindSortBean sortBean = new StoreSearchKindSortBean();
                                        sortBean.setKindName(tmpGs2.getString("KindName"));
                                        sortBean.setKindNo(tmpGs2.getString("KindNo"));
                                        sortList.add(sortBean);
                                    }
                                    pdetailBean.setStoreSearchKindSortBean(sortList);
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        pdetailBean = null;
                    }
                }
            }
        }
        return pdetailBean;
    }

    /**
     * Goods detail by gid. All six string fields are required, and any failure turns the bean into
     * null.
     */
    public static DetailGoodsBean GetDetailGoods(Context mContext, int id) {
        String method = "app/GetDetailGoods?gid=" + id;
        System.out.println(method);
        DetailGoodsBean bean = new DetailGoodsBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                bean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        bean.setAddress(goodsArray.getString("Address"));
                        bean.setDescribe(goodsArray.getString("Describe"));
                        bean.setFavour(goodsArray.getString("Favour"));
                        bean.setGoodsName(goodsArray.getString("GoodsName"));
                        bean.setSuperMarketName(goodsArray.getString("SuperMarketName"));
                        bean.setValidDate(goodsArray.getString("ValidDate"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        bean = null;
                    }
                }
            }
        }
        return bean;
    }

    public static List<ListCategoryBean> GetAllCategoryInfo(Context mContext, int sorttype) {
        // datatype is sent as an empty value.
        String method = "app/GetAllCategoryInfo?sorttype=" + sorttype + "&datatype=";
        System.out.println(method);
        List<ListCategoryBean> list = new ArrayList<ListCategoryBean>();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                list = null;
            } else {
                if (value != null) {
                    try {
                        JSONArray jsonValue = new JSONArray(value);
                        for (int i = 0; i < jsonValue.length(); i++) {
                            JSONObject tmpJison = jsonValue.getJSONObject(i);
                            ListCategoryBean bean = new ListCategoryBean();
                            bean.setKey(tmpJison.getString("Key"));
                            // Every group is kept, even one with an unknown key. Each item is
                            // tagged by group: 1, 2 and 3 for the three named keys, 4 for any
                            // other. setValue is only called inside the loop, so an empty Value
                            // array leaves that group's value unset.
                            if (tmpJison.getString("Key").equals("热门分类")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    Log.i("info", listPicArray.length() + "-----------");
                                    List<ListCategoryTypeBean> Value = new ArrayList<ListCategoryTypeBean>();
                                    for (int j = 0; j < listPicArray.length(); j++) {
                                        JSONObject tmpGs = listPicArray.getJSONObject(j);
                                        ListCategoryTypeBean listCategoryTypeBean = new ListCategoryTypeBean();
                                        listCategoryTypeBean.setKindName(tmpGs.getString("KindName"));
                                        listCategoryTypeBean.setKindValue(tmpGs.getString("KindValue"));
                                        listCategoryTypeBean.setType(1);
                                        Value.add(listCategoryTypeBean);
                                        bean.setValue(Value);
                                    }
                                }
                            } else if (tmpJison.getString("Key").equals("活跃品牌")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<ListCategoryTypeBean> Value = new ArrayList<ListCategoryTypeBean>();
                                    for (int j = 0; j < listPicArray.length(); j++) {
                                        JSONObject tmpGs = listPicArray.getJSONObject(j);
                                        ListCategoryTypeBean listCategoryTypeBean = new ListCategoryTypeBean();
                                        listCategoryTypeBean.setKindName(tmpGs.getString("KindName"));
                                        listCategoryTypeBean.setKindValue(tmpGs.getString("KindValue"));
                                        listCategoryTypeBean.setType(2);
                                        Value.add(listCategoryTypeBean);
                                        bean.setValue(Value);
                                    }
                                }
                            } else if (tmpJison.getString("Key").equals("商圈")) {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<ListCategoryTypeBean> Value = new ArrayList<ListCategoryTypeBean>();
                                    for (int j = 0; j < listPicArray.length(); j++) {
                                        JSONObject tmpGs = listPicArray.getJSONObject(j);
                                        ListCategoryTypeBean listCategoryTypeBean = new ListCategoryTypeBean();
                                        listCategoryTypeBean.setKindName(tmpGs.getString("KindName"));
                                        listCategoryTypeBean.setKindValue(tmpGs.getString("KindValue"));
                                        listCategoryTypeBean.setType(3);
                                        Value.add(listCategoryTypeBean);
                                        bean.setValue(Value);
                                    }
                                }
                            } else {
                                if (StringUtil.isNotNull(tmpJison.getString("Value"))) {
                                    JSONArray listPicArray = new JSONArray(tmpJison.getString("Value"));
                                    List<ListCategoryTypeBean> Value = new ArrayList<ListCategoryTypeBean>();
                                    for (int j = 0; j < listPicArray.length(); j++) {
                                        JSONObject tmpGs = listPicArray.getJSONObject(j);
                                        ListCategoryTypeBean listCategoryTypeBean = new ListCategoryTypeBean();
                                        listCategoryTypeBean.setKindName(tmpGs.getString("KindName"));
                                        listCategoryTypeBean.setKindValue(tmpGs.getString("KindValue"));
                                        listCategoryTypeBean.setType(4);
                                        Value.add(listCategoryTypeBean);
                                        bean.setValue(Value);
                                    }
                                }
                            }
                            list.add(bean);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Album categories for a store, each mapped onto AttrType by fastjson. The result is never
     * null: failures give an empty or partial list.
     */
    public static List<AttrType> FW_AblumCategory(Context context, String storeno) {

        List<AttrType> attrTypeList = new ArrayList<AttrType>();

        String path = "store/FW_AblumCategory?storeno=" + storeno;
        CommonBean cBean = null;
        cBean = GetResult.getResult(null, path, context);
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    JSONArray jsonObj = new JSONArray(cBean.getValue());
                    for (int i = 0; i < jsonObj.length(); i++) {
                        AttrType bean = JSON.parseObject(jsonObj.getJSONObject(i).toString(), AttrType.class);
                        attrTypeList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   FW_AblumCategory==Value==" + cBean.getValue());

            } else {
                System.out.println("zlt   err    FW_AblumCategory");
            }
        } else {
            System.out.println("zlt   err    FW_AblumCategory");
        }
        return attrTypeList;
    }


    public static FWStorePhotoBean FW_StorePhotoBean(String storeno, String type, int width, int detailWidth, int pageno, Context mContext) {
        // Same StorePhoto endpoint as StorePhotoBean, with the parameters in another order. Items
        // are mapped by fastjson onto FWStorePhotoListBean, and any exception returns null at
        // once.
        String method = "store/StorePhoto?storeno=" + storeno + "&type=" + type + "&pageno=" + pageno + "&width=" + width + "&detailWidth=" + detailWidth;
        FWStorePhotoBean storePhotoBean = new FWStorePhotoBean();
        CommonBean cBean = GetResult.getResult(null, method, mContext);
        if (cBean != null) {
            String value = cBean.getValue();
            String code = cBean.getCode();
            String msg = cBean.getMessage();
            if (!"200".equals(code)) {
                storePhotoBean = null;
            } else {
                if (value != null) {
                    try {
                        JSONObject goodsArray = new JSONObject(value);
                        String list_brand = goodsArray.getString("PageInfo");
                        if (!StringUtil.isNull(list_brand)) {
                            JSONObject pageInfo = new JSONObject(list_brand);
                            storePhotoBean.setIsLast(pageInfo.getInt("IsLast"));
                            String DList = pageInfo.getString("DList");
                            if (!StringUtil.isNull(DList)) {
                                JSONArray picList = new JSONArray(DList);
                                List<FWStorePhotoListBean> listpic = new ArrayList<FWStorePhotoListBean>();
                                FWStorePhotoListBean tmpBean;
                                JSONObject tmpJison;
                                for (int i = 0; i < picList.length(); i++) {
                                    tmpJison = picList.getJSONObject(i);
                                    tmpBean = JSON.parseObject(tmpJison.toString(), FWStorePhotoListBean.class);
                                    listpic.add(tmpBean);
                                }
                                storePhotoBean.setStorePhotoListBean(listpic);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                // Logged whenever the code is 200, even when the value was null and nothing was
                // parsed.
                System.out.println("zlt   succuse  FW_StorePhotoBean  value==" + value);
            }
        }
        return storePhotoBean;
    }

    /**
     * Returns the raw CommonBean so the caller reads code and message itself. Only name is
     * encoded.
     */
    public static CommonBean FW_ActivityRegisterSubmit(Context context, String userno, String activityno, String name, String mobile, int sex) {
        String path = "store/FW_ActivityRegisterSubmit?userno=" + userno + "&activityNo=" + activityno + "&name=" + encodeParam(name) + "&mobile=" + mobile + "&sex=" + sex;
        return GetResult.getResult(null, path, context);
    }

    public static ActivityBean FW_ActivityByNo(Context context, String activityno, String userno, int width, int detailwidth) {
        String path = "store/FW_ActivityByNo?activityNo=" + activityno + "&userno=" + userno + "&width=" + 0 + "&detailWidth=" + detailwidth;
        CommonBean cBean = GetResult.getResult(null, path, context);
        System.out.println(path);

        ActivityBean activityBean = null;
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                // The whole value is mapped onto ActivityBean by fastjson. The result stays null
                // when the reply is missing, not 200 or empty.
                activityBean = JSON.parseObject(cBean.getValue(), ActivityBean.class);
                System.out.println("zlt   succuse  FW_ActivityByNo  value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err   FW_ActivityByNo");
            }
        } else {
            System.out.println("zlt   err   FW_ActivityByNo");
        }
        return activityBean;
    }

    public static CommonBean FW_StoreCommentSubmit(String storeno, String userno, String content, List<CommentFieldBean> commentFieldBean, String fieldNo, Context context) {
        CommonBean cBean = null;
        // Sends nothing and returns null when the field list is null or empty.
        if (commentFieldBean != null && commentFieldBean.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            // Each field becomes an object with FieldNo, FieldName, FieldValue and FieldType. A
            // field whose values cannot be put is left out, because jsonArray.put is skipped after
            // the exception.
            for (CommentFieldBean bean : commentFieldBean) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("FieldNo", bean.getFieldNo());
                    jsonObject.put("FieldName", bean.getFieldName());
                    jsonObject.put("FieldValue", bean.getFieldValue());
                    jsonObject.put("FieldType", bean.getFieldType());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String commentstr = jsonArray.toString();

            // content and the serialised field array both use the one-argument URLEncoder.encode,
            // which follows the platform default charset. storeno and userno are inserted raw.
            String path = "store/FW_StoreCommentSubmit?storeno=" + storeno + "&userno=" + userno + "&content=" + URLEncoder.encode(content) + "&commentStr=" + URLEncoder.encode(commentstr);
            cBean = GetResult.getResult(null, path, context);
            return cBean;
        }
        return cBean;
    }

    public static ActivityListBean FW_MyVActivityList(Context context, int pageno, int width, String userno) {
        String path = "store/FW_MyVActivityList?pageno=" + pageno + "&width=" + 0 + "&userno=" + userno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        System.out.println(path);
        ActivityListBean activityListBean = null;
        JSONObject jsonObject;
        List<ActivityBean> activityList = new ArrayList<ActivityBean>();
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    // Created before parsing, so a parse error returns a bean with only the paging
                    // fields read so far.
                    activityListBean = new ActivityListBean();
                    jsonObject = new JSONObject(cBean.getValue());
                    // get followed by a cast requires PageInfo to be a nested object and DList a
                    // nested array in the reply, not text holding them.
                    JSONObject jsonObject2 = (JSONObject) jsonObject.get("PageInfo");
                    activityListBean.setIsFirst(jsonObject2.getInt("IsFirst"));
                    activityListBean.setIsLast(jsonObject2.getInt("IsLast"));
                    activityListBean.setPageNo(jsonObject2.getInt("PageNo"));
                    activityListBean.setPageSize(jsonObject2.getInt("PageSize"));
                    JSONArray jsonArray = (JSONArray) jsonObject2.get("DList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = (JSONObject) jsonArray.get(i);
                        ActivityBean bean = JSON.parseObject(jsonObject.toString(), ActivityBean.class);
                        activityList.add(bean);
                    }
                    activityListBean.setDList(activityList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse  FW_MyVActivityList ==Value==" + cBean.getValue());

            } else {
                System.out.println("zlt   err   FW_MyVActivityList");
            }
        } else {
            System.out.println("zlt   err   FW_MyVActivityList");
        }
        return activityListBean;
    }

    public static ActivityRegisterBean DY_ActivityRegisterDetail(Context context, String activityno, String userno) {
        String path = "store/FW_ActivityRegisterDetail?activityNo=" + activityno + "&userno=" + userno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        ActivityRegisterBean activityRegisterBean = null;
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                // The whole value is mapped onto ActivityRegisterBean by fastjson. Null means no
                // reply, a failed code or an empty value.
                activityRegisterBean = JSON.parseObject(cBean.getValue(), ActivityRegisterBean.class);
                System.out.println("zlt   succuse   DY_ActivityRegisterDetail==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    DY_ActivityRegisterDetail");
            }
        } else {
            System.out.println("zlt   err    DY_ActivityRegisterDetail");
        }
        return activityRegisterBean;
    }

    /**
     * Bookable dates for a store, each entry mapped onto MasterDetail. The list is never null,
     * only empty or partial.
     */
    public static List<MasterDetail> FW_AppointmentDateMaster(Context context, String storeno) {
        String path = "store/FW_AppointmentDateMaster?storeNo=" + storeno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        List<MasterDetail> masterDetailList = new ArrayList<MasterDetail>();
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    JSONArray jsonArray = new JSONArray(cBean.getValue());
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = (JSONObject) jsonArray.get(i);
                        MasterDetail bean = JSON.parseObject(jsonObject.toString(), MasterDetail.class);
                        masterDetailList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   FW_AppointmentDateMaster ==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    FW_AppointmentDateMaster");
            }
        } else {
            System.out.println("zlt   err    FW_AppointmentDateMaster");
        }
        return masterDetailList;
    }

    public static List<MasterDetail> FW_AppointmentHourMaster(Context context, String storeno, String ordertime) {
        // Same parsing as FW_AppointmentDateMaster, for the hours of the date given in ordertime,
        // which is sent unencoded.
        String path = "store/FW_AppointmentHourMaster?storeNo=" + storeno + "&orderTime=" + ordertime;
        CommonBean cBean = null;
        List<MasterDetail> masterDetailList = new ArrayList<MasterDetail>();
        cBean = GetResult.getResult(null, path, context);
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    JSONArray jsonArray = new JSONArray(cBean.getValue());
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = (JSONObject) jsonArray.get(i);
                        MasterDetail bean = JSON.parseObject(jsonObject.toString(), MasterDetail.class);
                        masterDetailList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   FW_AppointmentHourMaster==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    FW_AppointmentHourMaster");
            }
        } else {
            System.out.println("zlt   err    FW_AppointmentHourMaster");
        }
        return masterDetailList;
    }

    public static List<MasterDetail> FW_AppointmentTypeMaster(Context context, String storeno) {
        // Same parsing again, for the appointment types of the store.
        String path = "store/FW_AppointmentTypeMaster?storeNo=" + storeno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        List<MasterDetail> masterDetailList = new ArrayList<MasterDetail>();
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    JSONArray jsonArray = new JSONArray(cBean.getValue());
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = (JSONObject) jsonArray.get(i);
                        MasterDetail bean = JSON.parseObject(jsonObject.toString(), MasterDetail.class);
                        masterDetailList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   FW_AppointmentTypeMaster==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    FW_AppointmentTypeMaster");
            }
        } else {
            System.out.println("zlt   err    FW_AppointmentTypeMaster");
        }
        return masterDetailList;
    }

    public static CommonBean FW_SubmitAppoinment(Context context, int categoryid, int appionmenttype, String datestr,
                                                 String hour, int number, String description, String contactname, String contactmobile,
                                                 String name, String mobile, int isother, String storeno, String userno) {
        // Free text (description, contact name and name) is UTF-8 encoded. Date, hour, mobiles and
        // the numeric fields go in raw, and the raw CommonBean is returned.
        String path = "store/FW_SubmitAppoinment?categoryId=" + categoryid + "&appionmentType=" + appionmenttype
                + "&datestr=" + datestr + "&hour=" + hour + "&number=" + number + "&description=" + encodeParam(description) + "&contactName=" + encodeParam(contactname)
                + "&contactMobile=" + contactmobile + "&Name=" + encodeParam(name) + "&Mobile=" + mobile + "&isOther=" + isother + "&storeNo=" + storeno + "&userNo=" + userno;
        return GetResult.getResult(null, path, context);
    }

    public static OrderListBean FW_OrderList(Context context, int state, String userno, int pageno, int width) {
        // Paged orders for the given state and user, mapped by fastjson onto OrderBean.
        String path = "store/FW_OrderList?state=" + state + "&userno=" + userno + "&pageno=" + pageno + "&width=" + width;
        System.out.println(path);
        CommonBean cBean = GetResult.getResult(null, path, context);
        OrderListBean orderListBean = null;
        if (cBean != null) {
            List<OrderBean> beans;
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    // Created before parsing. A JSONException leaves a bean with whatever paging
                    // fields were read, and no item list if DList failed.
                    orderListBean = new OrderListBean();
                    JSONObject jsonObject = new JSONObject(cBean.getValue());
                    JSONObject jsonObject2 = (JSONObject) jsonObject.get("PageInfo");
                    orderListBean.setIsLast(jsonObject2.getInt("IsLast"));
                    orderListBean.setPageSize(jsonObject2.getInt("PageSize"));
                    orderListBean.setPageNo(jsonObject2.getInt("PageNo"));
                    orderListBean.setIsFirst(jsonObject2.getInt("IsFirst"));
                    // getJSONArray requires DList to be an array and throws otherwise, which leads
                    // to the partial bean described above.
                    JSONArray jsonArray = jsonObject2.getJSONArray("DList");
                    if (jsonArray != null) {
                        beans = new ArrayList<OrderBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OrderBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), OrderBean.class);
                            beans.add(bean);
                        }
                        orderListBean.setDList(beans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   FW_OrderList==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    FW_OrderList");
            }
        } else {
            System.out.println("zlt   err    FW_OrderList");
        }
        return orderListBean;
    }

    public static OrderDetailBean FW_OrderDetail(Context context, int orderId) {
        // The whole value is mapped onto OrderDetailBean. Null when the reply is missing, not 200
        // or empty.
        String path = "store/FW_OrderDetail?orderId=" + orderId;
        CommonBean cBean = GetResult.getResult(null, path, context);
        OrderDetailBean orderDetailBean = null;
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                orderDetailBean = JSON.parseObject(cBean.getValue(), OrderDetailBean.class);
                System.out.println("zlt   succuse   FW_OrderDetail ==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    FW_OrderDetail");
            }
        } else {
            System.out.println("zlt   err    FW_OrderDetail");
        }
        return orderDetailBean;
    }

    public static JF_ForceDetailListBean JF_ForceDetailList(Context context, String userno, int pageno) {
        // Paged detail records for the user. The bean is created before parsing, so a parse error
        // returns only the paging fields read so far.
        String path = "app/JF_ForceDetailList?userno=" + userno + "&pageno=" + pageno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        JF_ForceDetailListBean forceDetailListBean = null;
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    List<ForceBean> forceBeanList = new ArrayList<ForceBean>();
                    forceDetailListBean = new JF_ForceDetailListBean();
                    JSONObject jsonObject = new JSONObject(cBean.getValue());
                    JSONObject jsonObject2 = jsonObject.getJSONObject("PageInfo");
                    forceDetailListBean.setIsLast(jsonObject2.getInt("IsLast"));
                    forceDetailListBean.setPageSize(jsonObject2.getInt("PageSize"));
                    forceDetailListBean.setPageNo(jsonObject2.getInt("PageNo"));
                    forceDetailListBean.setIsFirst(jsonObject2.getInt("IsFirst"));
                    JSONArray jsonArray = jsonObject2.getJSONArray("DList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each record is mapped onto ForceBean by fastjson from its own text.
                        ForceBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), ForceBean.class);
                        forceBeanList.add(bean);
                    }
                    forceDetailListBean.setDList(forceBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   JF_ForceDetailList ==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    JF_ForceDetailList");
            }
        } else {
            System.out.println("zlt   err    JF_ForceDetailList");
        }
        return forceDetailListBean;
    }

    public static JF_ForceDetailListBean JF_ForceDetailAddList(Context context, String userno, int pageno) {
        // Same parsing as JF_ForceDetailList but against the JF_ForceDetailAddList endpoint.
        String path = "app/JF_ForceDetailAddList?userno=" + userno + "&pageno=" + pageno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        JF_ForceDetailListBean forceDetailListBean = null;
        if (cBean != null) {
            if (cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
                try {
                    List<ForceBean> forceBeanList = new ArrayList<ForceBean>();
                    forceDetailListBean = new JF_ForceDetailListBean();
                    JSONObject jsonObject = new JSONObject(cBean.getValue());
                    JSONObject jsonObject2 = jsonObject.getJSONObject("PageInfo");
                    forceDetailListBean.setIsLast(jsonObject2.getInt("IsLast"));
                    forceDetailListBean.setPageSize(jsonObject2.getInt("PageSize"));
                    forceDetailListBean.setPageNo(jsonObject2.getInt("PageNo"));
                    forceDetailListBean.setIsFirst(jsonObject2.getInt("IsFirst"));
                    JSONArray jsonArray = jsonObject2.getJSONArray("DList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ForceBean bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), ForceBean.class);
                        forceBeanList.add(bean);
                    }
                    forceDetailListBean.setDList(forceBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("zlt   succuse   JF_ForceDetailAddList ==Value==" + cBean.getValue());
            } else {
                System.out.println("zlt   err    JF_ForceDetailAddList");
            }
        } else {
            System.out.println("zlt   err    JF_ForceDetailAddList");
        }
        return forceDetailListBean;
    }

    public static CommonBean FW_OrderCancle(Context context, int orderid) {
        // Returns the raw reply; the order id is an int, so no encoding is needed.
        String path = "store/FW_OrderCancle?orderId=" + orderid;
        return GetResult.getResult(null, path, context);
    }

    public static ActivityBean FW_ActivityRegisterPage(Context context, String activityno) {
        String path = "store/FW_ActivityRegisterPage?activityNo=" + activityno;
        CommonBean cBean = GetResult.getResult(null, path, context);
        if (cBean != null && cBean.getCode().trim().equals("200") && !TextUtils.isEmpty(cBean.getValue())) {
            System.out.println("zlt   succuse   FW_ActivityRegisterPage==Value==" + cBean.getValue());
        } else {
            System.out.println("zlt   err   FW_ActivityRegisterPage");
        }
        return null;
    }
}
