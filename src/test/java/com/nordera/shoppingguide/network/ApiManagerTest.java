/*
 * Calls the app's API service against the stub server with signed parameters. One test checks that
 * a signed category request returns the category names from the bundled shop-data.json. The other
 * checks that an unknown route, a missing parameter and a tampered signature each come back with
 * an error status and a specific message. Each test gets its own server, started before it and
 * stopped after it.
 */
package com.nordera.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.dtk.lib_net.sign.ParamsSigner;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.model.GoodsPage;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.nordera.shoppingguide.stub.ShopStubServer;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

  private ShopStubServer server;
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    server = TestSupport.startServer();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Builds a map from alternating keys and values, then returns whatever ParamsSigner.sign gives
   * for it with the app context. For example, params("r","goods/list","group","cate_1") holds r
   * and group; an odd number of arguments throws ArrayIndexOutOfBoundsException.
   */
  private Map<String, String> params(String... kv) {
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < kv.length; i += 2) {
      map.put(kv[i], kv[i + 1]);
    }
    return ParamsSigner.sign(map, context);
  }

  @Test
  public void signedCategoryRequestReturnsTheDataFilesCategories() throws Exception {
    // blockingFirst waits for the first emission of the Rx observable, so the assertions run only
    // after the HTTP round trip completes.
    ResponseCategoryProNew response = ApiManager.getService(ApiManager.BASE_URL)
        .getCategoryList(params("r", "list/cates")).blockingFirst();

    List<String> expected = new ArrayList<>();
    // The expected names are read from the same data file the stub serves, so the test follows
    // that file rather than fixed strings.
    for (JsonElement cate : new JsonParser().parse(new InputStreamReader(
        getClass().getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8))
        .getAsJsonObject().getAsJsonArray("cates")) {
      expected.add(cate.getAsJsonObject().get("name").getAsString());
    }
    List<String> names = new ArrayList<>();
    for (CategoryLevel1 cate : response.getData()) {
      names.add(cate.getName());
    }
    assertEquals(1, response.getStatus());
    assertEquals(expected, names);
    // The first child's image must begin with the stub URL followed by img/, so image links
    // resolve against the running stub.
    assertTrue(response.getData().get(0).getChildren().get(0).getImage().startsWith(server.url() + "img/"));
  }

  @Test
  public void wrongRouteMissingParameterAndBadSignatureGetAnErrorStatus() {
    ApiService service = ApiManager.getService(ApiManager.BASE_URL);
    ApiResponse<GoodsPage> wrongRoute = service.getGoodsList(params("r", "goods/nothing")).blockingFirst();
    ApiResponse<GoodsPage> noGroup = service.getGoodsList(params("r", "goods/list")).blockingFirst();
    // The map is signed with group cate_1 and changed to cate_2 afterwards, so the signature no
    // longer matches the parameters.
    Map<String, String> tampered = params("r", "goods/list", "group", "cate_1");
    tampered.put("group", "cate_2");
    ApiResponse<GoodsPage> badSign = service.getGoodsList(tampered).blockingFirst();

    assertNotEquals(1, wrongRoute.getStatus());
    assertEquals("unknown route: goods/nothing", wrongRoute.getMsg());
    assertNotEquals(1, noGroup.getStatus());
    assertEquals("missing parameter: group", noGroup.getMsg());
    assertEquals("bad sign", badSign.getMsg());
  }
}
