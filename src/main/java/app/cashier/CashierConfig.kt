package app.cashier

/** The guide and route settings of a cashier config. */
typealias CashierConfig = cashier.CashierInfo.Config
