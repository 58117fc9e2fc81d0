package com.bribetix.expansion;

public class TTTCoreApiExpansionCallBackImpl {
}
