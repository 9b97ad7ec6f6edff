package com.obvetor.reslib.module.web;

/**
 * Route /reslib/cp: the exhibitor and product list pages. Same container as TotalWebActivity, whose
 * link handling opens a tapped exhibitor or product in its detail page.
 */
public class CompanyAndProductListWebActivity extends TotalWebActivity {
}
