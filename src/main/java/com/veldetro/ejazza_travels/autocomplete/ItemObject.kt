/*
 * Serializable row model for the autocomplete list. Each constructor fills a subset of fields and
 * sets the matching hasCode, hasSubName or isHeading flag, leaving the others empty or false.
 */
package com.veldetro.ejazza_travels.autocomplete

import java.io.Serializable

class ItemObject : Serializable {
    var code = ""
    var subName = ""
    var name=""
    var hasCode: Boolean = false
    var hasSubName: Boolean = false
    var isHeading: Boolean = false

    constructor(name: String) {
        this.name = name
    }

    /**
     * Here the caller picks hasSubName, so a sub-name can be stored yet stay hidden.
     */
    constructor(name: String, subName: String, hasSubName: Boolean) {
        this.name = name
        this.subName = subName
        this.hasSubName = hasSubName
    }
    constructor(name:String,isHeading:Boolean){
        this.name=name
        this.isHeading=isHeading
    }

    constructor(name: String, code: String) {
        this.name = name
        this.code = code
        this.hasCode = true
    }

    constructor(name:String,subName: String, code:String){
        this.name=name
        this.subName = subName
        this.hasSubName = true
        this.code = code
        this.hasCode = true
    }


}
