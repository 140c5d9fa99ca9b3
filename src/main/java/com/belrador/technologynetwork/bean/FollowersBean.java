package com.belrador.technologynetwork.bean;

import java.io.Serializable;

public class FollowersBean implements Serializable {
}
