/*
 * Holds a card's name and id for editing; either constructor sets the name, and cardId defaults to
 * empty.
 */
package com.evtanix.android.card

/**
 * 卡片编辑model
 */
class CardEditModel {

    constructor( cardName: String){
        this.cardName = cardName
    }

    constructor( cardName: String, cardId: String){
        this.cardName = cardName
        this.cardId = cardId
    }

    /**
     * 卡片名字
     */
    var cardName: String = ""

    /**
     * 卡片代码
     */
    var cardId: String = ""

}
