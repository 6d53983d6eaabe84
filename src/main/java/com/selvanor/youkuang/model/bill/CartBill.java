/*
 * Shopping cart kept in memory and saved per user. The cart list is static, so every CartBill
 * instance works on the same entries. init loads it from CartCache, and add and dell change
 * quantities and write the list back for that userId. find matches entries by goods id. The total
 * methods read the same list. Calls with an empty userId do nothing.
 */
package com.selvanor.youkuang.model.bill;

import com.selvanor.youkuang.model.bo.CartBo;
import com.selvanor.youkuang.model.bo.GoodsBo;
import com.selvanor.youkuang.model.cache.CartCache;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CartBill
{

  /**
   * Static and shared by all instances; init and setList replace the list, while add, dell and
   * clear change it in place.
   */
  private static List<CartBo> list = new ArrayList();
  private CartCache cartCache = new CartCache();
  
  public static List<CartBo> getList()
  {
    return list;
  }
  
  public static void setList(List<CartBo> list)
  {
    CartBill.list = list;
  }
  
  /**
   * Returns the first entry whose goods id equals the given goods' id, or null if there is none.
   */
  public CartBo find(GoodsBo.GoodsInfoBo goodsInfoBo)
  {
    CartBo bo = null;
    for (CartBo one : list) {
      if (one.getGoodsBo().getId().equals(goodsInfoBo.getId()))
      {
        bo = one;
        break;
      }
    }
    return bo;
  }
  
  /**
   * With an empty userId the current list is kept. A missing cache gives an empty cart rather than
   * null.
   */
  public void init(String userId)
  {
    if (StringUtils.isEmpty(userId)) {
      return;
    }
    List<CartBo> cartBoList = cartCache.getCacheList(userId);
    if (cartBoList != null) {
      list = cartBoList;
    } else {
      list = new ArrayList();
    }
  }
  
  public void clear(String userId)
  {
    if (StringUtils.isEmpty(userId)) {
      return;
    }
    list.clear();
    cartCache.clearCache(userId);
  }
  
  /**
   * A stock of 0 or less always counts as over stock. Otherwise, stock 3 with 3 already in the
   * cart gives true, and with 2 gives false.
   */
  public boolean isOverStock(GoodsBo.GoodsInfoBo goodsInfoBo)
  {
    long stock = goodsInfoBo.getStock();
    if (stock <= 0L) {
      return true;
    }
    CartBo oldBo = find(goodsInfoBo);
    return (oldBo != null) && (oldBo.getQuantity() >= stock);
  }
  
  /**
   * add does no stock check itself; it adds one more to an existing entry or creates an entry with
   * quantity 1, then saves.
   */
  public void add(String userId, GoodsBo.GoodsInfoBo goodsInfoBo)
  {
    if (StringUtils.isEmpty(userId)) {
      return;
    }
    CartBo oldBo = find(goodsInfoBo);
    if (oldBo != null)
    {
      oldBo.setQuantity(oldBo.getQuantity() + 1);
    }
    else
    {
      CartBo newBo = new CartBo();
      newBo.setQuantity(1);
      newBo.setGoodsBo(goodsInfoBo);
      list.add(newBo);
    }
    cartCache.saveCache(userId, getList());
  }
  
  /**
   * Lowers the quantity by one and removes the entry at 0. If the cart is then empty, the cache is
   * cleared instead of saved. For example, one entry at quantity 1 becomes an empty, cleared cart.
   */
  public void dell(String userId, GoodsBo.GoodsInfoBo goodsInfoBo)
  {
    if (StringUtils.isEmpty(userId)) {
      return;
    }
    CartBo oldBo = find(goodsInfoBo);
    if (oldBo != null)
    {
      if (oldBo.getQuantity() > 0) {
        oldBo.setQuantity(oldBo.getQuantity() - 1);
      }
      if (oldBo.getQuantity() == 0) {
        list.remove(oldBo);
      }
      if (getList().size() == 0) {
        clear(userId);
      } else {
        cartCache.saveCache(userId, getList());
      }
    }
  }
  
  /**
   * Sum of nowPrice times quantity in double arithmetic, for example two items at 9.5 give 19.0.
   */
  public double allPrice()
  {
    double allPrice = 0.0D;
    for (CartBo bo : list) {
      allPrice += bo.getGoodsBo().getNowPrice() * bo.getQuantity();
    }
    return allPrice;
  }
  
  /**
   * Adds only positive savings: original price 12 and current price 9.5 with quantity 2 give 5.0;
   * an item priced above its original adds nothing.
   */
  public double allDec()
  {
    double allDec = 0.0D;
    for (CartBo bo : list)
    {
      double itemDec = bo.getGoodsBo().getOrigPrice() - bo.getGoodsBo().getNowPrice();
      if (itemDec > 0.0D) {
        allDec += itemDec * bo.getQuantity();
      }
    }
    return allDec;
  }
  
  public int count()
  {
    int count = 0;
    for (CartBo bo : list) {
      count += bo.getQuantity();
    }
    return count;
  }
  
  /**
   * Quantity of the entry with this goods id, or 0 if none. If ids repeat, the last match wins.
   */
  public int count(String goodsId)
  {
    int count = 0;
    for (CartBo bo : list) {
      if (bo.getGoodsBo().getId().equals(goodsId)) {
        count = bo.getQuantity();
      }
    }
    return count;
  }
}
