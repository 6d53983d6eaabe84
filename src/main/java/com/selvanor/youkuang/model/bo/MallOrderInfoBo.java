/*
 * Carries one mall order and its item lines between layers as a plain bean: almost every member is
 * a getter or setter over a private field, with no validation, defaults or cross-field checks.
 * Money and coin amounts are held as strings, status and type codes as ints, and the order's items
 * as a list of the nested XMallOrderDetailVO. Only getPayDate and getCreateDate transform their
 * value. They turn a stored numeric timestamp string into text through NumberUtil.parseLong and
 * TimeUtil.parseDateTime, so those two getters return a different form from what their setters
 * store. No method calls another, so fields can be set in any order.
 */
package com.selvanor.youkuang.model.bo;

import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.TimeUtil;

import java.util.List;

/**
 * Int code fields start at 0 until set, and 0 is itself a listed code for several of them. A
 * freshly built object reads as an unpaid order (orderState 0), paid by code 0, with mail delivery
 * (deliveryType 0), so an unset code cannot be told apart from a real one.
 */
public class MallOrderInfoBo extends BaseBo {
  //订单id
  private String id;
  //订单编号
  private String serialNo;
  //用户id
  private String mallUserId;
  //订单状态：
  // 0,未支付，1,已支付，2,待收货，3,待取货，4,配送取件员取货中,
  //5,配送员在送货中，6，已完成，7,退货中，8，已退货，9订单取消
  private int orderState;
  //订单性质：0,线下，1,线上
  private int property;
  //配送类型：0,邮寄，1,自取
  private int deliveryType;
  //配送类型：0,邮寄
  private int logisticsType;
  //发货点Id
  private String deliverOfficeAddressId;
  //取货点Id
  private String officeAddressId;
  //订单商品总数
  private int productCount;
  //订单商品金额
  private String productMoney;
  //订单可使用网币金额(这个是每单最多使用网币)
  private String productMaxUseCoins;
  //订单用户使用网币金额（这个是实际使用的网币）
  private String userUseCoins;
  //订单网币转化金额
  private String coinsConvertMoney;
  //订单配送费用合计
  private String productDeliveryFee;
  //订单优惠券转化金额
  private String couponConvertMoney;
  //订单余额抵用金额
  private String shoppingBalance;
  //订单VIP抵用金额
  private String otiCoins;
  //订单优惠总金额
  private String preferentialMoney;
  //实际支付金额
  private String payMoney;
  //支付类型：0,支付宝，1,微信，2,网币，3,夜猫币,4,其他
  private int payType;
  //支付时间
  private String payDate;
  //发货时间
  private String sendDate;
  //收货时间
  private String receiveDate;
  //订单备注
  private String orderRemark;
  //联系人姓名
  private String contactName;
  //联系人电话
  private String contactPhone;
  //联系人地址
  private String contactAddress;
  //商家Id
  private String shopId;
  //商家联系人
  private String shopContactName;
  //商家联系人电话
  private String shopContactPhone;
  //商家联系人地址
  private String shopContactAddress;
  //商家物流名称
  private String expressName;
  //商家物流单号
  private String expressNo;
  //评价状态：0,未评价 1,已评价
  private int evaluationState;
  //评价时间
  private String evaluationDate;
  //评价说明
  private String evaluationDesc;
  //评价图片
  private String evaluationImage;
  //评分等级
  private String evaluationData;
  //售后状态：0,未申请售后 1,售后中 2,已售后
  private int afterSaleState;
  //退款申请日期
  private String refundApplyDate;
  //退款实际日期
  private String refundFactDate;
  //订单取消来源：0,商家订单取消 1,用户订单取消
  private int cancelFrom;
  //订单取消类型：商家0,用户:1,未支付:2,其他:3
  private int cancelType;
  //订单取消说明
  private String cancelDesc;

  //订单取消图片
  private String cancelImage;
  //赠送网币
  private String productGiveCoins;
  //夜猫币赠送状态：0,未赠送 1,已赠送
  private int coinsIsGive;
  //订单创建时间
  private String createDate;
  //商家详细地址
  private String shopAddress;
  //领取点经度
  private String officeAddressLongitude;
  //领取点纬度
  private String officeAddressLatitude;
  //领取点名称
  private String officeAddressName;
  //领取点地址
  private String officeAddressAddress;
  //领取点电话
    private String officeAddressMobile;

  /**
   * Name of the dispatch point; it sits beside deliverOfficeAddressId, but nothing here keeps the
   * two consistent, so callers must set both.
   */
  private String deliverOfficeAddressName;
  //配送员姓名
  private String courierName;
  /**
   * Free-text field kept apart from orderRemark; each has its own accessors and neither is copied
   * into the other.
   */
  private String remarks;
  //配送员电话
  private String courierMoblie;

  /**
   * Item lines of this order; null until setDetailList is called, and never derived from or
   * checked against the order-level counts and amounts.
   */
  private List<XMallOrderDetailVO> detailList;

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * order's lines.
     */
    public List<XMallOrderDetailVO> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show
     * through getDetailList.
     */
    public void setDetailList(List<XMallOrderDetailVO> detailList) {
        this.detailList = detailList;
    }

    public String getDeliverOfficeAddressName() {
        return deliverOfficeAddressName;
    }

    public void setDeliverOfficeAddressName(String deliverOfficeAddressName) {
        this.deliverOfficeAddressName = deliverOfficeAddressName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * id and serialNo are separate fields; setting one leaves the other untouched.
     */
    public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSerialNo() {
    return serialNo;
  }

  public void setSerialNo(String serialNo) {
    this.serialNo = serialNo;
  }

  public String getMallUserId() {
    return mallUserId;
  }

  public void setMallUserId(String mallUserId) {
    this.mallUserId = mallUserId;
  }

  public int getOrderState() {
    return orderState;
  }

  /**
   * Accepts any int, including values outside the listed state codes; moving an order to 9
   * (cancelled) does not fill in cancelFrom, cancelType or cancelDesc.
   */
  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }

  public int getProperty() {
    return property;
  }

  public void setProperty(int property) {
    this.property = property;
  }

  public int getDeliveryType() {
    return deliveryType;
  }

  /**
   * deliveryType and logisticsType are independent ints; setting deliveryType to 1 (self pick-up)
   * does not change logisticsType, which keeps its 0 default unless set.
   */
  public void setDeliveryType(int deliveryType) {
    this.deliveryType = deliveryType;
  }

  public int getLogisticsType() {
    return logisticsType;
  }

  public void setLogisticsType(int logisticsType) {
    this.logisticsType = logisticsType;
  }

  public String getDeliverOfficeAddressId() {
    return deliverOfficeAddressId;
  }

  public void setDeliverOfficeAddressId(String deliverOfficeAddressId) {
    this.deliverOfficeAddressId = deliverOfficeAddressId;
  }

  public String getOfficeAddressId() {
    return officeAddressId;
  }

  public void setOfficeAddressId(String officeAddressId) {
    this.officeAddressId = officeAddressId;
  }

  public int getProductCount() {
    return productCount;
  }

  /**
   * Order-level item total, stored as given and not summed from detailList, so two lines with
   * productCount 2 and 3 leave this at whatever was last set, not 5.
   */
  public void setProductCount(int productCount) {
    this.productCount = productCount;
  }

  public String getProductMoney() {
    return productMoney;
  }

  /**
   * Amounts are text, so the class never rounds or parses them; any arithmetic is left to callers,
   * which must parse the string first.
   */
  public void setProductMoney(String productMoney) {
    this.productMoney = productMoney;
  }

  public String getProductMaxUseCoins() {
    return productMaxUseCoins;
  }

  public void setProductMaxUseCoins(String productMaxUseCoins) {
    this.productMaxUseCoins = productMaxUseCoins;
  }

  public String getUserUseCoins() {
    return userUseCoins;
  }

  /**
   * Stores the coins actually used without comparing them to productMaxUseCoins, so a value above
   * the per-order cap is kept as given.
   */
  public void setUserUseCoins(String userUseCoins) {
    this.userUseCoins = userUseCoins;
  }

  public String getCoinsConvertMoney() {
    return coinsConvertMoney;
  }

  public void setCoinsConvertMoney(String coinsConvertMoney) {
    this.coinsConvertMoney = coinsConvertMoney;
  }

  public String getProductDeliveryFee() {
    return productDeliveryFee;
  }

  public void setProductDeliveryFee(String productDeliveryFee) {
    this.productDeliveryFee = productDeliveryFee;
  }

  public String getCouponConvertMoney() {
    return couponConvertMoney;
  }

  public void setCouponConvertMoney(String couponConvertMoney) {
    this.couponConvertMoney = couponConvertMoney;
  }

  public String getShoppingBalance() {
    return shoppingBalance;
  }

  public void setShoppingBalance(String shoppingBalance) {
    this.shoppingBalance = shoppingBalance;
  }

  public String getOtiCoins() {
    return otiCoins;
  }

  public void setOtiCoins(String otiCoins) {
    this.otiCoins = otiCoins;
  }

  public String getPreferentialMoney() {
    return preferentialMoney;
  }

  /**
   * The total discount is stored, not computed; it is not recalculated from coinsConvertMoney,
   * couponConvertMoney, shoppingBalance or otiCoins when those change.
   */
  public void setPreferentialMoney(String preferentialMoney) {
    this.preferentialMoney = preferentialMoney;
  }

  public String getPayMoney() {
    return payMoney;
  }

  /**
   * payMoney is independent of productMoney, productDeliveryFee and preferentialMoney; changing
   * any of those leaves it as it was.
   */
  public void setPayMoney(String payMoney) {
    this.payMoney = payMoney;
  }

  public int getPayType() {
    return payType;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  /**
   * Converts on every read: the stored text goes through NumberUtil.parseLong to a long, then
   * TimeUtil.parseDateTime turns that into text. After setPayDate("12345"), for example, the
   * getter hands the long 12345 to parseDateTime and returns its result, not the digits that were
   * stored.
   */
  public String getPayDate() {
    return TimeUtil.parseDateTime(NumberUtil.parseLong(payDate));
  }

  /**
   * Stores the raw numeric string. Passing it the formatted text returned by getPayDate would make
   * the next read parse that text with NumberUtil.parseLong instead of a number.
   */
  public void setPayDate(String payDate) {
    this.payDate = payDate;
  }

  /**
   * Unlike payDate and createDate, sendDate is returned exactly as stored, as are receiveDate,
   * evaluationDate and both refund dates.
   */
  public String getSendDate() {
    return sendDate;
  }

  public void setSendDate(String sendDate) {
    this.sendDate = sendDate;
  }

  public String getReceiveDate() {
    return receiveDate;
  }

  public void setReceiveDate(String receiveDate) {
    this.receiveDate = receiveDate;
  }

  public String getOrderRemark() {
    return orderRemark;
  }

  public void setOrderRemark(String orderRemark) {
    this.orderRemark = orderRemark;
  }

  public String getContactName() {
    return contactName;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public String getContactPhone() {
    return contactPhone;
  }

  public void setContactPhone(String contactPhone) {
    this.contactPhone = contactPhone;
  }

  public String getContactAddress() {
    return contactAddress;
  }

  public void setContactAddress(String contactAddress) {
    this.contactAddress = contactAddress;
  }

  public String getShopId() {
    return shopId;
  }

  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  public String getShopContactName() {
    return shopContactName;
  }

  public void setShopContactName(String shopContactName) {
    this.shopContactName = shopContactName;
  }

  public String getShopContactPhone() {
    return shopContactPhone;
  }

  public void setShopContactPhone(String shopContactPhone) {
    this.shopContactPhone = shopContactPhone;
  }

  public String getShopContactAddress() {
    return shopContactAddress;
  }

  public void setShopContactAddress(String shopContactAddress) {
    this.shopContactAddress = shopContactAddress;
  }

  public String getExpressName() {
    return expressName;
  }

  public void setExpressName(String expressName) {
    this.expressName = expressName;
  }

  public String getExpressNo() {
    return expressNo;
  }

  public void setExpressNo(String expressNo) {
    this.expressNo = expressNo;
  }

  public int getEvaluationState() {
    return evaluationState;
  }

  /**
   * Accepts any int; nothing links evaluationState to the evaluation date, text, image or score
   * fields, so marking 1 does not require them to be set.
   */
  public void setEvaluationState(int evaluationState) {
    this.evaluationState = evaluationState;
  }

  public String getEvaluationDate() {
    return evaluationDate;
  }

  public void setEvaluationDate(String evaluationDate) {
    this.evaluationDate = evaluationDate;
  }

  public String getEvaluationDesc() {
    return evaluationDesc;
  }

  public void setEvaluationDesc(String evaluationDesc) {
    this.evaluationDesc = evaluationDesc;
  }

  public String getEvaluationImage() {
    return evaluationImage;
  }

  public void setEvaluationImage(String evaluationImage) {
    this.evaluationImage = evaluationImage;
  }

  public String getEvaluationData() {
    return evaluationData;
  }

  public void setEvaluationData(String evaluationData) {
    this.evaluationData = evaluationData;
  }

  public int getAfterSaleState() {
    return afterSaleState;
  }

  public void setAfterSaleState(int afterSaleState) {
    this.afterSaleState = afterSaleState;
  }

  public String getRefundApplyDate() {
    return refundApplyDate;
  }

  public void setRefundApplyDate(String refundApplyDate) {
    this.refundApplyDate = refundApplyDate;
  }

  public String getRefundFactDate() {
    return refundFactDate;
  }

  public void setRefundFactDate(String refundFactDate) {
    this.refundFactDate = refundFactDate;
  }

  public int getCancelFrom() {
    return cancelFrom;
  }

  /**
   * cancelFrom and cancelType are set separately. Their code lists differ, since cancelType also
   * has unpaid and other, and no check keeps them in agreement.
   */
  public void setCancelFrom(int cancelFrom) {
    this.cancelFrom = cancelFrom;
  }

  public int getCancelType() {
    return cancelType;
  }

  public void setCancelType(int cancelType) {
    this.cancelType = cancelType;
  }

  public String getCancelDesc() {
    return cancelDesc;
  }

  public void setCancelDesc(String cancelDesc) {
    this.cancelDesc = cancelDesc;
  }

  public String getCancelImage() {
    return cancelImage;
  }

  public void setCancelImage(String cancelImage) {
    this.cancelImage = cancelImage;
  }

  public String getProductGiveCoins() {
    return productGiveCoins;
  }

  public void setProductGiveCoins(String productGiveCoins) {
    this.productGiveCoins = productGiveCoins;
  }

  public int getCoinsIsGive() {
    return coinsIsGive;
  }

  /**
   * coinsIsGive only records whether the gift was made; it is not tied to productGiveCoins, which
   * keeps its amount either way.
   */
  public void setCoinsIsGive(int coinsIsGive) {
    this.coinsIsGive = coinsIsGive;
  }

  /**
   * Same conversion as getPayDate: the stored timestamp string is parsed to a long and returned as
   * formatted by TimeUtil.parseDateTime.
   */
  public String getCreateDate() {
    return TimeUtil.parseDateTime(NumberUtil.parseLong(createDate));
  }

  /**
   * Expects the numeric timestamp string that getCreateDate parses, not the formatted text it
   * returns.
   */
  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    /**
     * Coordinates are kept as strings; callers needing numbers must parse them, and nothing checks
     * that a value is a valid longitude or latitude.
     */
    public String getOfficeAddressLongitude() {
      return officeAddressLongitude;
    }

    public void setOfficeAddressLongitude(String officeAddressLongitude) {
      this.officeAddressLongitude = officeAddressLongitude;
    }

    public String getOfficeAddressLatitude() {
      return officeAddressLatitude;
    }

    public void setOfficeAddressLatitude(String officeAddressLatitude) {
      this.officeAddressLatitude = officeAddressLatitude;
    }

    public String getOfficeAddressName() {
      return officeAddressName;
    }

    public void setOfficeAddressName(String officeAddressName) {
      this.officeAddressName = officeAddressName;
    }

    public String getOfficeAddressAddress() {
      return officeAddressAddress;
    }

    public void setOfficeAddressAddress(String officeAddressAddress) {
      this.officeAddressAddress = officeAddressAddress;
    }

    public String getOfficeAddressMobile() {
      return officeAddressMobile;
    }

    public void setOfficeAddressMobile(String officeAddressMobile) {
      this.officeAddressMobile = officeAddressMobile;
    }

    public String getCourierName() {
      return courierName;
    }

    public void setCourierName(String courierName) {
      this.courierName = courierName;
    }

    /**
     * The bean property takes the name courierMoblie from these accessors, so renaming them
     * changes the property name that any name-based mapping sees.
     */
    public String getCourierMoblie() {
      return courierMoblie;
    }

    public void setCourierMoblie(String courierMoblie) {
      this.courierMoblie = courierMoblie;
    }

    /**
     * One item line of an order. As a static nested class it can be created without a
     * MallOrderInfoBo instance and holds no reference to one, and like the outer class it only
     * stores values.
     */
    public static class XMallOrderDetailVO{
        //订单详情id
        private String id;
        //订单ID
        private String mallOrderId;
        //商品购买数量
        private int productCount;
        //商品headImgUrl
        private String productCoverImage;
        //商品配送费
        private String productDeliveryFee;
        //商品赠送网币
        private String productGiveCoins;
        //商品Id
        private String productId;
        //商品可使用网币
        private String productMaxUseCoins;
        //商品现价金额
        private String productMoney;
        //商品名称
        private String productName;
        //商品原价金额
        private String productOldPrice;
        //商品售价金额
        private String productSalePrice;
        //商品规格Id
        private String productSpeciesId;
        //商品规格名称
        private String productSpeciesName;
        //vip奖励时长 ： 单位天
        private int vipDays ;

        public String getId() {
          return id;
        }

        public void setId(String id) {
          this.id = id;
        }

        public String getMallOrderId() {
          return mallOrderId;
        }

        public void setMallOrderId(String mallOrderId) {
          this.mallOrderId = mallOrderId;
        }

        /**
         * Quantity bought of this one product, independent of the order-level productCount.
         */
        public int getProductCount() {
          return productCount;
        }

        public void setProductCount(int productCount) {
          this.productCount = productCount;
        }

        public String getProductCoverImage() {
          return productCoverImage;
        }

        public void setProductCoverImage(String productCoverImage) {
          this.productCoverImage = productCoverImage;
        }

        public String getProductDeliveryFee() {
          return productDeliveryFee;
        }

        public void setProductDeliveryFee(String productDeliveryFee) {
          this.productDeliveryFee = productDeliveryFee;
        }

        public String getProductGiveCoins() {
          return productGiveCoins;
        }

        public void setProductGiveCoins(String productGiveCoins) {
          this.productGiveCoins = productGiveCoins;
        }

        public String getProductId() {
          return productId;
        }

        public void setProductId(String productId) {
          this.productId = productId;
        }

        public String getProductMaxUseCoins() {
          return productMaxUseCoins;
        }

        public void setProductMaxUseCoins(String productMaxUseCoins) {
          this.productMaxUseCoins = productMaxUseCoins;
        }

        public String getProductMoney() {
          return productMoney;
        }

        /**
         * productMoney, productOldPrice and productSalePrice are three separate strings, none
         * derived from the others or from productCount, so a line of 3 items at a sale price of 10
         * does not set productMoney to 30.
         */
        public void setProductMoney(String productMoney) {
          this.productMoney = productMoney;
        }

        public String getProductName() {
          return productName;
        }

        public void setProductName(String productName) {
          this.productName = productName;
        }

        public String getProductOldPrice() {
          return productOldPrice;
        }

        public void setProductOldPrice(String productOldPrice) {
          this.productOldPrice = productOldPrice;
        }

        public String getProductSalePrice() {
          return productSalePrice;
        }

        public void setProductSalePrice(String productSalePrice) {
          this.productSalePrice = productSalePrice;
        }

        public String getProductSpeciesId() {
          return productSpeciesId;
        }

        public void setProductSpeciesId(String productSpeciesId) {
          this.productSpeciesId = productSpeciesId;
        }

        public String getProductSpeciesName() {
          return productSpeciesName;
        }

        public void setProductSpeciesName(String productSpeciesName) {
          this.productSpeciesName = productSpeciesName;
        }

        /**
         * An int count of days, reading 0 when never set.
         */
        public int getVipDays() {
          return vipDays;
        }

        public void setVipDays(int vipDays) {
          this.vipDays = vipDays;
        }

    }

}
