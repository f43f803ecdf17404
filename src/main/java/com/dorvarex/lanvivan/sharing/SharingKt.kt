package com.dorvarex.lanvivan.sharing
