/*
 * Registers the activity screens of the "main" route group with the ARouter navigation library by
 * filling a map that the router passes in, keyed by route path and holding route metadata. Each
 * entry pairs a mixed-case path key with four things: an activity class, a fully lower-cased copy
 * of that path, the group name "main", and an optional map from extra name to type code. The same
 * fixed priority and extra values are used throughout. The router supplies the map to loadInto and
 * later resolves navigation paths against what was put there.
 */
package com.alibaba.android.arouter.routes;

import cn.com.torrotec.main.access.ui.activity.AccessActivity;
import cn.com.torrotec.main.cart.ui.activity.CartActivity;
import cn.com.torrotec.main.goods.ui.activity.GoodsDetailsActivity;
import cn.com.torrotec.main.goods.ui.activity.GoodsListActivity;
import cn.com.torrotec.main.home.ui.activity.HomeBulletinActivity;
import cn.com.torrotec.main.home.ui.activity.HomeCaseActivity;
import cn.com.torrotec.main.home.ui.activity.HomeCategoryActivity;
import cn.com.torrotec.main.home.ui.activity.HomeCharityActivity;
import cn.com.torrotec.main.home.ui.activity.HomeCharityDetailsActivity;
import cn.com.torrotec.main.home.ui.activity.HomeCharityEnrollActivity;
import cn.com.torrotec.main.home.ui.activity.HomeFlagshipDetailsActivity;
import cn.com.torrotec.main.home.ui.activity.HomeFlagshipListActivity;
import cn.com.torrotec.main.home.ui.activity.HomeMemberActivity;
import cn.com.torrotec.main.home.ui.activity.HomeSearchActivity;
import cn.com.torrotec.main.home.ui.activity.HomeSignUpActivity;
import cn.com.torrotec.main.host.ui.activity.MainActivity;
import cn.com.torrotec.main.host.ui.activity.WebViewActivity;
import cn.com.torrotec.main.mine.ui.activity.MineAddressActivity;
import cn.com.torrotec.main.mine.ui.activity.MineAddressEditActivity;
import cn.com.torrotec.main.mine.ui.activity.MineCollectionActivity;
import cn.com.torrotec.main.mine.ui.activity.MineIncomeActivity;
import cn.com.torrotec.main.mine.ui.activity.MineProfileActivity;
import cn.com.torrotec.main.mine.ui.activity.MineSettingActivity;
import cn.com.torrotec.main.mine.ui.activity.MineShareActivity;
import cn.com.torrotec.main.mine.ui.activity.MineWithdrawActivity;
import cn.com.torrotec.main.mine.ui.activity.MineWithdrawListActivity;
import cn.com.torrotec.main.order.ui.activity.OrderCompleteActivity;
import cn.com.torrotec.main.order.ui.activity.OrderDetailsActivity;
import cn.com.torrotec.main.order.ui.activity.OrderListActivity;
import cn.com.torrotec.main.order.ui.activity.OrderPayWaitActivity;
import cn.com.torrotec.main.order.ui.activity.OrderSubmitActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no fields, so every call writes the same thirty-one entries; loading it twice only
 * replaces each key with equal metadata, apart from fresh extra-type map objects.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Only adds to atlas and never reads or clears it, so entries from other groups survive unless a
   * key is identical, in which case Map.put replaces the older value; atlas must be non-null and
   * writable.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's capitals while the path stored in RouteMeta is lower-cased,
    // so a get on this map with the lower-cased string would miss. A null fifth argument means the
    // route declares no typed extras. The values -1 and -2147483648 (Integer.MIN_VALUE) fill
    // RouteMeta.build's priority and extra slots, the same for every entry here.
    atlas.put("/main/access/ui/activity/AccessActivity", RouteMeta.build(RouteType.ACTIVITY, AccessActivity.class, "/main/access/ui/activity/accessactivity", "main", null, -1, -2147483648));
    atlas.put("/main/cart/ui/activity/CartActivity", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/main/cart/ui/activity/cartactivity", "main", null, -1, -2147483648));
    // Double-brace initialisation builds an anonymous HashMap subclass listing this route's
    // extras. goodsMember and goodsId carry different codes, 0 and 3, so the two extras are typed
    // differently, and a new map object is made on each loadInto call.
    atlas.put("/main/goods/ui/activity/GoodsDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailsActivity.class, "/main/goods/ui/activity/goodsdetailsactivity", "main", new HashMap<String, Integer>() {{put("goodsMember", 0); put("goodsId", 3); }}, -1, -2147483648));
    atlas.put("/main/goods/ui/activity/GoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsListActivity.class, "/main/goods/ui/activity/goodslistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeBulletinActivity", RouteMeta.build(RouteType.ACTIVITY, HomeBulletinActivity.class, "/main/home/ui/activity/homebulletinactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeCaseActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCaseActivity.class, "/main/home/ui/activity/homecaseactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeCategoryActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCategoryActivity.class, "/main/home/ui/activity/homecategoryactivity", "main", null, -1, -2147483648));
    // The three charity screens and the others without a params map rely on no declared extra
    // names here, so any extras a caller sends are not described by this metadata.
    atlas.put("/main/home/ui/activity/HomeCharityActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCharityActivity.class, "/main/home/ui/activity/homecharityactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeCharityDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCharityDetailsActivity.class, "/main/home/ui/activity/homecharitydetailsactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeCharityEnrollActivity", RouteMeta.build(RouteType.ACTIVITY, HomeCharityEnrollActivity.class, "/main/home/ui/activity/homecharityenrollactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeFlagshipDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, HomeFlagshipDetailsActivity.class, "/main/home/ui/activity/homeflagshipdetailsactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeFlagshipListActivity", RouteMeta.build(RouteType.ACTIVITY, HomeFlagshipListActivity.class, "/main/home/ui/activity/homeflagshiplistactivity", "main", null, -1, -2147483648));
    // memberAction is this route's only declared extra and shares code 3 with goodsId,
    // addressType, orderId and orderStatus, so all five are typed alike.
    atlas.put("/main/home/ui/activity/HomeMemberActivity", RouteMeta.build(RouteType.ACTIVITY, HomeMemberActivity.class, "/main/home/ui/activity/homememberactivity", "main", new HashMap<String, Integer>() {{put("memberAction", 3); }}, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, HomeSearchActivity.class, "/main/home/ui/activity/homesearchactivity", "main", null, -1, -2147483648));
    atlas.put("/main/home/ui/activity/HomeSignUpActivity", RouteMeta.build(RouteType.ACTIVITY, HomeSignUpActivity.class, "/main/home/ui/activity/homesignupactivity", "main", null, -1, -2147483648));
    // The host screens still belong to group "main", since the group is the path's first segment
    // and is passed explicitly as the fourth argument rather than taken from the host segment.
    atlas.put("/main/host/ui/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/host/ui/activity/mainactivity", "main", null, -1, -2147483648));
    atlas.put("/main/host/ui/activity/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/main/host/ui/activity/webviewactivity", "main", null, -1, -2147483648));
    // addressType is typed with code 3 like the order extras below; changing its code here without
    // changing how the screen reads it would describe the extra with the wrong type.
    atlas.put("/main/mine/ui/activity/MineAddressActivity", RouteMeta.build(RouteType.ACTIVITY, MineAddressActivity.class, "/main/mine/ui/activity/mineaddressactivity", "main", new HashMap<String, Integer>() {{put("addressType", 3); }}, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineAddressEditActivity", RouteMeta.build(RouteType.ACTIVITY, MineAddressEditActivity.class, "/main/mine/ui/activity/mineaddresseditactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineCollectionActivity", RouteMeta.build(RouteType.ACTIVITY, MineCollectionActivity.class, "/main/mine/ui/activity/minecollectionactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineIncomeActivity", RouteMeta.build(RouteType.ACTIVITY, MineIncomeActivity.class, "/main/mine/ui/activity/mineincomeactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineProfileActivity", RouteMeta.build(RouteType.ACTIVITY, MineProfileActivity.class, "/main/mine/ui/activity/mineprofileactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineSettingActivity", RouteMeta.build(RouteType.ACTIVITY, MineSettingActivity.class, "/main/mine/ui/activity/minesettingactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineShareActivity", RouteMeta.build(RouteType.ACTIVITY, MineShareActivity.class, "/main/mine/ui/activity/mineshareactivity", "main", null, -1, -2147483648));
    // The withdraw screen and its list are separate routes with separate keys, so each must be
    // registered for its own path to resolve.
    atlas.put("/main/mine/ui/activity/MineWithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, MineWithdrawActivity.class, "/main/mine/ui/activity/minewithdrawactivity", "main", null, -1, -2147483648));
    atlas.put("/main/mine/ui/activity/MineWithdrawListActivity", RouteMeta.build(RouteType.ACTIVITY, MineWithdrawListActivity.class, "/main/mine/ui/activity/minewithdrawlistactivity", "main", null, -1, -2147483648));
    atlas.put("/main/order/ui/activity/OrderCompleteActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCompleteActivity.class, "/main/order/ui/activity/ordercompleteactivity", "main", null, -1, -2147483648));
    // orderId is declared so the order details screen can receive it by name; a caller must use
    // exactly this spelling, since the map is keyed by the string.
    atlas.put("/main/order/ui/activity/OrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailsActivity.class, "/main/order/ui/activity/orderdetailsactivity", "main", new HashMap<String, Integer>() {{put("orderId", 3); }}, -1, -2147483648));
    // orderStatus gets the same code 3 as orderId; the two order routes declare one extra each and
    // do not share a map object.
    atlas.put("/main/order/ui/activity/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/main/order/ui/activity/orderlistactivity", "main", new HashMap<String, Integer>() {{put("orderStatus", 3); }}, -1, -2147483648));
    atlas.put("/main/order/ui/activity/OrderPayWaitActivity", RouteMeta.build(RouteType.ACTIVITY, OrderPayWaitActivity.class, "/main/order/ui/activity/orderpaywaitactivity", "main", null, -1, -2147483648));
    // Last entry of the group. A new screen in this group needs its own put with a matching key,
    // lower-cased path and group "main", or no key in this map matches its path.
    atlas.put("/main/order/ui/activity/OrderSubmitActivity", RouteMeta.build(RouteType.ACTIVITY, OrderSubmitActivity.class, "/main/order/ui/activity/ordersubmitactivity", "main", null, -1, -2147483648));
  }
}
