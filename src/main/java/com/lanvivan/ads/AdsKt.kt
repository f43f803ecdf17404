package com.lanvivan.ads
