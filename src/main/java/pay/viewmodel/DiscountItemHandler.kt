package pay.viewmodel

/**
 * The handler that the coupon picker hands to each coupon's binding; the picker itself handles the coupon's taps.
 */
class DiscountItemHandler
