/*
 * Callbacks for a goods catalog screen: one receives the GetGoodsCatalogListResVO, the other a
 * SellGoodsInfoVO list with a refresh flag. It also takes the container getters from ViewHost and
 * the dialog from BaseView.
 */
package com.ralvatro.duobao.mvp.view.goods;

import com.ralvatro.duobao.mvp.modle.vo.GetGoodsCatalogListResVO;
import com.ralvatro.duobao.mvp.modle.vo.SellGoodsInfoVO;
import com.ralvatro.duobao.mvp.view.BaseView;
import com.ralvatro.duobao.mvp.view.ViewHost;

import java.util.List;

/**
 * <p>描述：显示商品分类对GetGoodsCatalogListResVO拿到的数据进行回调处理<br>
 * 1，显示商品分类对GetGoodsCatalogListResVO拿到的数据进行回调处理<br>
 */
public interface GoodsCatalogView extends ViewHost,BaseView{

    void showCatalogGoods(boolean refresh, List<SellGoodsInfoVO> goodsList);

    void showCatalog(GetGoodsCatalogListResVO result);

}
