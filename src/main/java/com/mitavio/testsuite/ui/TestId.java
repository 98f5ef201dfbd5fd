package com.mitavio.testsuite.ui;

/** A network's bundled test ad unit (adts_testids.json): placementId is the unit, position the network id. */
public class TestId extends AdInstance {
}
