package com.talvetra.quanquan.mkbridge

import page.WebPage

/** Kind 16: shows a page's title as its activity's title. */
class TitleTask(private val kind: Int, private val page: WebPage, private val title: String) : Runnable {
    override fun run() {
        page.activity.title = title
    }
}
