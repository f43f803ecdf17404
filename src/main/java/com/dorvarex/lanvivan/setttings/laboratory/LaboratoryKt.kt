package com.dorvarex.lanvivan.setttings.laboratory
