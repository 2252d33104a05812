package handler

/**
 * 数据宣传位提示框的点击处理; 点击由提示框的 binding 交给 MainActivity.clickDataBaseGuidingDialog
 */
class PromotionClickHandler
