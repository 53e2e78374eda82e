package com.nordera.shoppingguide.page.index.category.bean;

import com.nordera.shoppingguide.network.ApiResponse;

import java.util.List;

/**
 * list/cates 的返回：一级分类列表
 */
public class ResponseCategoryProNew extends ApiResponse<List<CategoryLevel1>> {
}
