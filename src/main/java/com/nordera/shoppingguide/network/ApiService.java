package com.nordera.shoppingguide.network;

import com.nordera.shoppingguide.model.GoodsPage;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.model.UserBean;
import com.nordera.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nordera.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.nordera.shoppingguide.page.favorite.bean.FavoritesPage;
import com.nordera.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.nordera.shoppingguide.page.index.home.bean.HomeFloatBean;
import com.nordera.shoppingguide.page.index.nine.bean.NineNavBean;
import com.nordera.shoppingguide.page.index.nine.bean.NineTabBean;
import com.nordera.shoppingguide.page.index.personal.bean.PersonalModulesBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 商城接口：全部为 GET，参数为 ParamsSigner.sign 后的 map，r 为路由
 */
public interface ApiService {

    /** r=list/cates */
    @GET(".")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    /** r=search/hot */
    @GET(".")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /** r=home/float */
    @GET(".")
    Observable<ApiResponse<HomeFloatBean>> getHomeFloat(@QueryMap Map<String, String> params);

    /** r=goods/list, group, page（从 1 开始）, page_size */
    @GET(".")
    Observable<ApiResponse<GoodsPage>> getGoodsList(@QueryMap Map<String, String> params);

    /** r=ddq/rounds */
    @GET(".")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    /** r=half/rounds */
    @GET(".")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getHalfRounds(@QueryMap Map<String, String> params);

    /** r=nine/nav */
    @GET(".")
    Observable<ApiResponse<List<NineNavBean>>> getNineNav(@QueryMap Map<String, String> params);

    /** r=nine/tabs */
    @GET(".")
    Observable<ApiResponse<List<NineTabBean>>> getNineTabs(@QueryMap Map<String, String> params);

    /** r=brand/cates */
    @GET(".")
    Observable<ApiResponse<List<BrandCategoryBean>>> getBrandCategories(@QueryMap Map<String, String> params);

    /** r=user/info, token */
    @GET(".")
    Observable<ApiResponse<UserBean>> getUserInfo(@QueryMap Map<String, String> params);

    /** r=user/favorites, token, page, page_size */
    @GET(".")
    Observable<ApiResponse<FavoritesPage>> getFavorites(@QueryMap Map<String, String> params);

    /** r=user/favorites/delete, token, ids（逗号分隔）；data 为删除的条数 */
    @GET(".")
    Observable<ApiResponse<Integer>> deleteFavorites(@QueryMap Map<String, String> params);

    /** r=personal/modules */
    @GET(".")
    Observable<ApiResponse<PersonalModulesBean>> getPersonalModules(@QueryMap Map<String, String> params);
}
