package cn.zenrevik.sing.util;

/**
 * send receives a count that sendGift has already checked is positive and within the limit.
 */
public interface DialogGiftSender$OnButtonClickListener {
  void send(int giftCount);

  void goPay();
}
