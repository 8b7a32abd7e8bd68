// Stand-in for the ads SDK's AdMob adapter: only its class keys the request's extras.
package com.google.ads.mediation.admob

class AdMobAdapter
