/*
 * A view interface for the cart screen that declares no methods, so implementing it adds no
 * obligations.
 */
package com.ralvatro.duobao.mvp.view2;

public interface CartView {
}
