/*
 * Receives order-creation results, and the usable bonuses together with the consume amount they
 * belong to.
 */
package com.ralvatro.duobao.mvp.view2;

import com.ralvatro.duobao.mvp.modle.vo.OrderCreateResVO;
import com.ralvatro.duobao.mvp.modle.vo.UserBonusesVo;

import java.util.List;

public interface OrderCreateView {
    void onOrderCreated(OrderCreateResVO orderCreateResVO);

    void onUsableBonuses(String consumeAmount, List<UserBonusesVo> usableBonusesVos);
}
