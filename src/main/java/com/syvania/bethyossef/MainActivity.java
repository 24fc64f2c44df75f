/*
 * Home screen with three image buttons, each of which opens ShowSite with its own web address in
 * the "url" extra. onCreate registers this activity as the click listener of each button, and
 * onClick picks the address by the clicked view's id.
 */
package com.syvania.bethyossef;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton zmanim;
    private ImageButton cic;
    private ImageButton doctolib;
    private ImageButton appButton;
    private ImageButton daf_yomi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only buttons registered here reach onClick; a button left out of these calls stays inert
        // even if onClick has a case for it.
        zmanim = findViewById(R.id.btn_zmanim);
        zmanim.setOnClickListener(this);
        cic = findViewById(R.id.btn_cic);
        cic.setOnClickListener(this);
        doctolib = findViewById(R.id.btn_doctolib);
        doctolib.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch but started only inside a matching case, so a
        // click from any other view id opens nothing.
        Intent intent = new Intent(getApplicationContext(), ShowSite.class);
        switch(v.getId()) {
            case R.id.btn_zmanim:
                intent.putExtra("url", "https://bethyossef.fr/zemanim/");
                startActivity(intent);
                break;
            case R.id.btn_cic:
                intent.putExtra("url", "https://www.cic.fr/");
                startActivity(intent);
                break;
            case R.id.btn_doctolib:
                intent.putExtra("url", "https://www.doctolib.fr/");
                startActivity(intent);
                break;
            }
        }
    }
