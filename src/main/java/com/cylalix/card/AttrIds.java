package com.cylalix.card;

/**
 * 属性资源类（为空）
 */
@SuppressWarnings({
        "UnusedDeclaration"
})
public final class AttrIds {
}
